/*
 * Immutable snapshot of one microservice's OS process: which local server hosts it, its process
 * id, its three ports, its two wait times and whether it was running. Every value is fixed when
 * the object is built, and the getters only return them. The object does not follow the process
 * afterwards, so running and processId keep the values they had at construction even if the
 * process later ends.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;

public class MisaRiaOSProcessAsMicroserviceRuntimeDetailImpl implements MisaRiaOSProcessAsMicroserviceRuntimeDetail {

    private final String localServerName;

    private final boolean primaryPort;

    private final long processId;

    private final int servicePort;

    private final int queuePort;

    private final int transmissionPort;

    private final long waitForProcessStartResponseTime;

    private final long waitForProcessDestroyResponseTime;

    private final boolean running;

    /**
     * Nothing is validated here: ports, process id and wait times are stored exactly as passed,
     * including zero or negative values, so any range rule has to be enforced by whoever creates
     * the object.
     */
    public MisaRiaOSProcessAsMicroserviceRuntimeDetailImpl(String localServerName, boolean primaryPort, long processId, int servicePort,
                                                           int queuePort, int transmissionPort, long waitForProcessStartResponseTime,
                                                           long waitForProcessDestroyResponseTime, boolean running) {
        this.localServerName = localServerName;
        this.primaryPort = primaryPort;
        this.processId = processId;
        this.servicePort = servicePort;
        this.queuePort = queuePort;
        this.transmissionPort = transmissionPort;
        this.waitForProcessStartResponseTime = waitForProcessStartResponseTime;
        this.waitForProcessDestroyResponseTime = waitForProcessDestroyResponseTime;
        this.running = running;
    }

    @Override
    public String getLocalServerName() {
        return localServerName;
    }

    @Override
    public boolean isPrimaryPort() {
        return primaryPort;
    }

    @Override
    public long getProcessId() {
        return processId;
    }

    @Override
    public int getServicePort() {
        return servicePort;
    }

    @Override
    public int getQueuePort() {
        return queuePort;
    }

    @Override
    public int getTransmissionPort() {
        return transmissionPort;
    }

    @Override
    public long getWaitForProcessStartResponseTime() {
        return waitForProcessStartResponseTime;
    }

    @Override
    public long getWaitForProcessDestroyResponseTime() {
        return waitForProcessDestroyResponseTime;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
