/*
 * Request carrying six strings: a configuration file type, a configuration file name, a
 * microservice name and three port values. It also carries the doOperation flag inherited from the
 * base input class. Every field is null until its setter is called.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;

public class MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * A free-form String rather than an enum, so any text, including null or empty, is stored
     * unchecked.
     */
    private String misaRiaConfigurationFileType;
    private String configurationMicroserviceFileName;
    private String microserviceName;
    /**
     * Ports are kept as Strings, so nothing here checks that a value is numeric or lies between 0
     * and 65535. A value such as "abc" is accepted by the setter, and any parsing and range check
     * happen only where the value is read.
     */
    private String jlrmcPort;
    /**
     * Same rules as the other port field. The setter does no parsing or range check, and nothing
     * here stops this value from equalling one of the other two ports.
     */
    private String queuePort;
    /**
     * Also stored as raw text. Null means the value was never set, since the no-argument
     * constructor assigns nothing.
     */
    private String transmissionPort;

    public MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn() {
    }

    public String getMisaRiaConfigurationFileType() {
        return misaRiaConfigurationFileType;
    }

    public void setMisaRiaConfigurationFileType(String misaRiaConfigurationFileType) {
        this.misaRiaConfigurationFileType = misaRiaConfigurationFileType;
    }

    public String getConfigurationMicroserviceFileName() {
        return configurationMicroserviceFileName;
    }

    public void setConfigurationMicroserviceFileName(String configurationMicroserviceFileName) {
        this.configurationMicroserviceFileName = configurationMicroserviceFileName;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public String getJlrmcPort() {
        return jlrmcPort;
    }

    public void setJlrmcPort(String jlrmcPort) {
        this.jlrmcPort = jlrmcPort;
    }

    public String getQueuePort() {
        return queuePort;
    }

    public void setQueuePort(String queuePort) {
        this.queuePort = queuePort;
    }

    public String getTransmissionPort() {
        return transmissionPort;
    }

    public void setTransmissionPort(String transmissionPort) {
        this.transmissionPort = transmissionPort;
    }

}
