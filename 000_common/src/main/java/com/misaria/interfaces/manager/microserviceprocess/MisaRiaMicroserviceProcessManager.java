/*
 * Contract for managing microservices run as separate OS processes from a main server: checking
 * port configuration, starting, stopping, restarting, distributing and removing processes, and
 * reading or changing their configuration and state. Many bulk and by-name operations report their
 * outcome in a MisaRiaOperationOnMicroserviceSummary. The configuration checks, stop(), reload,
 * and the per-microservice runtime, port, balancer, property and execute calls declare
 * MisaRiaProcessManagerException instead. Progress text goes to the PrintStream argument where one
 * is taken.
 */
package com.misaria.interfaces.manager.microserviceprocess;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public interface MisaRiaMicroserviceProcessManager {

    void checkMicroservicesPortsConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException;

    /**
     * Takes a single port number and no stream, unlike the microservice port check.
     */
    void checkMainServersPortsConfiguration(int port) throws MisaRiaProcessManagerException;

    void start(PrintStream printStream);

    void startAllProcessesOnStartProcess(PrintStream printStream);

    void reloadProcessesConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException;

    void printRunningProcessesSummary(PrintStream printStream);

    void stop(PrintStream printStream) throws MisaRiaProcessManagerException;

    void releaseAllLocks(PrintStream printStream);

    /**
     * The safe flag is the only option; stopForceAllProcesses is a separate variant with no flag.
     */
    MisaRiaOperationOnMicroserviceSummary stopAllProcesses(boolean safe, PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary stopForceAllProcesses(PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary stopProcessesByNames(PrintStream printStream, String[] names);

    MisaRiaOperationOnMicroserviceSummary stopForceProcessesByNames(PrintStream printStream, String[] names);

    MisaRiaOperationOnMicroserviceSummary restartAllProcesses(PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary restartProcessesByNames(PrintStream printStream, String[] names);

    MisaRiaOperationOnMicroserviceSummary startAllNewProcesses(PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary startNewProcessesByNames(PrintStream printStream, String[] names);

    /**
     * startProcessDistribution, savePartZipFileForProcessDistribution and
     * finishProcessDistribution share a sessionId and a microservice name. The total fileSize is
     * given at the start, and each part carries an Integer partNumber and its raw bytes.
     */
    MisaRiaOperationOnMicroserviceSummary startProcessDistribution(String sessionId, Long fileSize, String microserviceName, PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary savePartZipFileForProcessDistribution(String sessionId, String microserviceName, Integer partNumber, byte[] part, PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary finishProcessDistribution(String sessionId, String microserviceName, PrintStream printStream);

    MisaRiaOperationOnMicroserviceSummary removeProcessesByNames(PrintStream printStream, String[] names);

    MisaRiaOperationOnMicroserviceSummary removeAllProcesses(PrintStream printStream);

    Map<String, MisaRiaMicroserviceStateDetail> getMisaRiaProcessInformationDetailMap();

    /**
     * Keyed by string, with an ordered list of balancer connection configurations for each key.
     */
    Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> getMicroservicesCurrentRepository();

    List<String> getAvailableMicroservicesNames();

    LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> getLocalMicroservicesInformation();

    Set<String> getMicroserviceRemotelyServicesNames(String microserviceName);

    /**
     * The configuration is exchanged as a raw Map, so keys and values are not type-checked at
     * compile time. getMicroserviceConfiguration returns the typed form.
     */
    MisaRiaOperationOnMicroserviceSummary setMicroserviceConfigurationAsMap(String microserviceName, Map configurationMap);

    Map getMicroserviceConfigurationAsMap(String microserviceName);

    MisaRiaMicroserviceConfiguration getMicroserviceConfiguration(String microserviceName);

    MisaRiaOperationOnMicroserviceSummary propagateMainServerChangeConfigurationToRunningProcesses();

    /**
     * These three bulk setters return nothing, while the single-microservice
     * setDeactivatedMicroservice and setActivatedMicroservice return a summary.
     */
    void setUnavailableAllLocalMicroservices();

    void setAvailableAllLocalMicroservices();

    void setActivatedAllMicroservices();

    MisaRiaOSProcessAsMicroserviceRuntimeDetail getMisaRiaOSProcessAsMicroserviceRuntimeDetails(String microserviceName) throws MisaRiaProcessManagerException;

    boolean isMicroserviceAvailableOnPort(String microserviceName, int port, PrintStream printStream) throws MisaRiaProcessManagerException;

    /**
     * Two levels of string keys lead to an ordered list of balancer connection configurations.
     */
    Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> getMicroserviceLoadBalancersServiceRepository(String microserviceName) throws MisaRiaProcessManagerException;

    Properties getMicroserviceSystemProperties(String microserviceName) throws MisaRiaProcessManagerException;

    MisaRiaJVMProcessConfiguration getJVMProcessConfiguration(String microserviceName);

    MisaRiaOperationOnMicroserviceSummary setDeactivatedMicroservice(String microserviceName);

    MisaRiaOperationOnMicroserviceSummary setActivatedMicroservice(String microserviceName);

    boolean isActivatedMicroservice(String microserviceName);

    MisaRiaOperationOnMicroserviceSummary startActivatedProcess(PrintStream printStream, String microserviceName);

    Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getOtherMainServersAsPeersStateDetails();

    boolean isAvailableMicroservice(String microserviceName);

    /**
     * Passes raw bytes to a named microservice and returns raw bytes; any encoding is left to the
     * caller.
     */
    byte[] execute(String microserviceName, byte[] input) throws MisaRiaProcessManagerException;
}
