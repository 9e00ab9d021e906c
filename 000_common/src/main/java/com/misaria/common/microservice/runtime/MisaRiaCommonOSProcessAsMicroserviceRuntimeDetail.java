/*
 * Serializable snapshot of an operating-system process run as a microservice: the local server
 * name, a process id, three port numbers, two waiting times and two flags. Every field is a plain
 * value set one by one through its setter. A fresh instance holds null for the name, 0 for the
 * numbers and false for the flags until it is filled in.
 */
package com.misaria.common.microservice.runtime;

import java.io.Serializable;

public class MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String localServerName;
    /**
     * Holds a boolean, not a port number; its getter is isPrimaryPort.
     */
    private boolean primaryPort;
    private long processId;
    private int servicePort;
    private int queuePort;
    private int transmissionPort;
    /**
     * Stored as a long with no unit enforced here, so callers must agree on the unit for both
     * waiting times.
     */
    private long waitForProcessStartResponseTime;
    private long waitForProcessDestroyResponseTime;
    /**
     * Set independently of processId, so a non-zero id does not imply that running is true.
     */
    private boolean running;

    public String getLocalServerName() {
        return localServerName;
    }

    public void setLocalServerName(String localServerName) {
        this.localServerName = localServerName;
    }

    public boolean isPrimaryPort() {
        return primaryPort;
    }

    public void setPrimaryPort(boolean primaryPort) {
        this.primaryPort = primaryPort;
    }

    public long getProcessId() {
        return processId;
    }

    public void setProcessId(long processId) {
        this.processId = processId;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public int getQueuePort() {
        return queuePort;
    }

    public void setQueuePort(int queuePort) {
        this.queuePort = queuePort;
    }

    public int getTransmissionPort() {
        return transmissionPort;
    }

    public void setTransmissionPort(int transmissionPort) {
        this.transmissionPort = transmissionPort;
    }

    public long getWaitForProcessStartResponseTime() {
        return waitForProcessStartResponseTime;
    }

    public void setWaitForProcessStartResponseTime(long waitForProcessStartResponseTime) {
        this.waitForProcessStartResponseTime = waitForProcessStartResponseTime;
    }

    public long getWaitForProcessDestroyResponseTime() {
        return waitForProcessDestroyResponseTime;
    }

    public void setWaitForProcessDestroyResponseTime(long waitForProcessDestroyResponseTime) {
        this.waitForProcessDestroyResponseTime = waitForProcessDestroyResponseTime;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
