package com.misaria.impl.manager.microserviceprocess;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MisaRiaMicroserviceProcessManagerImpl implements MisaRiaMicroserviceProcessManager {

    public MisaRiaMicroserviceProcessManagerImpl() {
    }

    @Override
    public void checkMicroservicesPortsConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException {
    }

    @Override
    public void checkMainServersPortsConfiguration(int port) throws MisaRiaProcessManagerException {
    }

    @Override
    public void start(PrintStream printStream) {
    }

    @Override
    public void startAllProcessesOnStartProcess(PrintStream printStream) {
    }

    @Override
    public void reloadProcessesConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException {
    }

    @Override
    public void printRunningProcessesSummary(PrintStream printStream) {
    }

    @Override
    public void stop(PrintStream printStream) throws MisaRiaProcessManagerException {
    }

    @Override
    public void releaseAllLocks(PrintStream printStream) {
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopAllProcesses(boolean safe, PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopForceAllProcesses(PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopProcessesByNames(PrintStream printStream, String[] names) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopForceProcessesByNames(PrintStream printStream, String[] names) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary restartAllProcesses(PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary restartProcessesByNames(PrintStream printStream, String[] names) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startAllNewProcesses(PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startNewProcessesByNames(PrintStream printStream, String[] names) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startProcessDistribution(String sessionId, Long fileSize, String microserviceName, PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary savePartZipFileForProcessDistribution(String sessionId, String microserviceName, Integer partNumber, byte[] part, PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary finishProcessDistribution(String sessionId, String microserviceName, PrintStream printStream) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary removeProcessesByNames(PrintStream printStream, String[] names) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary removeAllProcesses(PrintStream printStream) {
        return null;
    }

    @Override
    public Map<String, MisaRiaMicroserviceStateDetail> getMisaRiaProcessInformationDetailMap() {
        return new HashMap<>();
    }

    @Override
    public Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> getMicroservicesCurrentRepository() {
        return new HashMap<>();
    }

    @Override
    public List<String> getAvailableMicroservicesNames() {
        return new LinkedList<>();
    }

    @Override
    public LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> getLocalMicroservicesInformation() {
        return new LinkedList<>();
    }

    @Override
    public Set<String> getMicroserviceRemotelyServicesNames(String microserviceName) {
        return new HashSet<>();
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setMicroserviceConfigurationAsMap(String microserviceName, Map configurationMap) {
        return null;
    }

    @Override
    public Map getMicroserviceConfigurationAsMap(String microserviceName) {
        return null;
    }

    @Override
    public MisaRiaMicroserviceConfiguration getMicroserviceConfiguration(String microserviceName) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary propagateMainServerChangeConfigurationToRunningProcesses() {
        return null;
    }

    @Override
    public void setUnavailableAllLocalMicroservices() {
    }

    @Override
    public void setAvailableAllLocalMicroservices() {
    }

    @Override
    public void setActivatedAllMicroservices() {
    }

    @Override
    public MisaRiaOSProcessAsMicroserviceRuntimeDetail getMisaRiaOSProcessAsMicroserviceRuntimeDetails(String microserviceName) throws MisaRiaProcessManagerException {
        return null;
    }

    @Override
    public boolean isMicroserviceAvailableOnPort(String microserviceName, int port, PrintStream printStream) throws MisaRiaProcessManagerException {
        return false;
    }

    @Override
    public Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> getMicroserviceLoadBalancersServiceRepository(String microserviceName) throws MisaRiaProcessManagerException {
        return new HashMap<>();
    }

    @Override
    public Properties getMicroserviceSystemProperties(String microserviceName) throws MisaRiaProcessManagerException {
        return new Properties();
    }

    @Override
    public MisaRiaJVMProcessConfiguration getJVMProcessConfiguration(String microserviceName) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setDeactivatedMicroservice(String microserviceName) {
        return null;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setActivatedMicroservice(String microserviceName) {
        return null;
    }

    @Override
    public boolean isActivatedMicroservice(String microserviceName) {
        return false;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startActivatedProcess(PrintStream printStream, String microserviceName) {
        return null;
    }

    @Override
    public Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getOtherMainServersAsPeersStateDetails() {
        return new HashMap<>();
    }

    @Override
    public boolean isAvailableMicroservice(String microserviceName) {
        return false;
    }

    @Override
    public byte[] execute(String microserviceName, byte[] input) throws MisaRiaProcessManagerException {
        throw new MisaRiaProcessManagerException("not supported yet");
    }
}
