/*
 * Read-only view of one microservice OS process: its server name, process id, service, queue and
 * transmission ports, start and destroy wait times, and running state.
 */
package com.misaria.interfaces.manager.microserviceprocess.microservice.runtime;

public interface MisaRiaOSProcessAsMicroserviceRuntimeDetail {

    String getLocalServerName();

    boolean isPrimaryPort();

    long getProcessId();

    int getServicePort();

    int getQueuePort();

    int getTransmissionPort();

    long getWaitForProcessStartResponseTime();

    long getWaitForProcessDestroyResponseTime();

    boolean isRunning();
}
