/*
 * Immutable holder for one microservice's startup values: its type, configuration file name, name
 * and four port numbers, each set once in the constructor and only read afterwards through
 * getters.
 */
package com.misaria.command.executor.microservice.configuration;

import com.misaria.interfaces.common.enums.MicroserviceType;

public class MisaRiaInitMicroserviceConfiguration {
    private int jlrmcPort;
    private int servletPort;
    private int queuePort;
    private int transmissionPort;
    private String microserviceName;
    private MicroserviceType microserviceType;
    private String configurationMicroserviceFileName;

    /**
     * Parameter order differs from field order: the ports arrive as jlrmc, queue, transmission,
     * servlet, so swapping two int arguments compiles but assigns the wrong port.
     */
    public MisaRiaInitMicroserviceConfiguration(MicroserviceType microserviceType, String configurationMicroserviceFileName, String microserviceName, int jlrmcPort, int queuePort, int transmissionPort, int servletPort) {
        this.microserviceType = microserviceType;
        this.configurationMicroserviceFileName = configurationMicroserviceFileName;
        this.microserviceName = microserviceName;
        this.jlrmcPort = jlrmcPort;
        this.queuePort = queuePort;
        this.transmissionPort = transmissionPort;
        this.servletPort = servletPort;
    }

    public int getJlrmcPort() {
        return jlrmcPort;
    }

    public int getQueuePort() {
        return queuePort;
    }

    public int getTransmissionPort() {
        return transmissionPort;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public MicroserviceType getMicroserviceType() {
        return microserviceType;
    }

    public String getConfigurationMicroserviceFileName() {
        return configurationMicroserviceFileName;
    }

    public int getServletPort() {
        return servletPort;
    }
}
