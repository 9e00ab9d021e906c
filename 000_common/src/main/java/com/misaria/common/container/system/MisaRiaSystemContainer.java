/*
 * Process-wide registry of one process's shared components and settings: managers, logger,
 * serializer, servers, entry points, zone data, size limits and status flags. One instance is
 * built when the class initializes and is returned by getInstance; fields are filled through
 * setters and read through getters. Every instance field is volatile, so a write by one thread is
 * seen by the next read on any thread, but a read followed by a write, as in if
 * (!isMainServerInitialized()) setMainServerInitialized(true), is not atomic. Main-server and
 * microservice fields sit side by side; nothing here enforces which get filled.
 */
package com.misaria.common.container.system;

import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.MisaRiaMainServerEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.monitoring.MisaRiaMonitoringManager;
import com.misaria.interfaces.manager.technicalprocess.MisaRiaTechnicalProcessManager;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;
import java.util.EnumMap;

public class MisaRiaSystemContainer {

    /**
     * Created during class initialization, which the JVM runs once and under its own lock, so
     * getInstance needs no synchronization and always yields this object.
     */
    private static final MisaRiaSystemContainer INSTANCE = new MisaRiaSystemContainer();

    /**
     * All reference fields start null and each getter returns null until its setter has run, so
     * code that reads before a value is set must handle null.
     */
    private volatile String uniqueString;
    /**
     * Only the reference is stored; nothing here installs it as any thread's context class loader.
     */
    private volatile ClassLoader classLoader;
    private volatile MisaRiaLogger misaRiaLogger;
    private volatile MisaRiaSerializer misaRiaSerializer;
    /**
     * Primitive flag, false until set.
     */
    private volatile boolean startParallel;
    private volatile MisaRiaLockManager misaRiaLockManager;
    /**
     * The three size limits are Integer, not int: null until set, and unboxing a null, as in int
     * max = getMaxRequestSizeInBytes(), throws NullPointerException.
     */
    private volatile Integer maxRequestSizeInBytes;
    private volatile Integer maxResponseSizeInBytesDuringMicroserviceStart;
    private volatile Integer binaryProtocolBufferSizeInBytes;
    private volatile MisaRiaEventLogManager misaRiaEventLogManager;
    private volatile MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager;
    /**
     * volatile guards only the map reference; EnumMap itself is not thread-safe, so entries
     * changed after the map is published are not reliably seen by other threads, whereas replacing
     * the whole map through the setter is.
     */
    private volatile EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap;
    /**
     * Same for arrays: volatile covers the reference, not writes to single elements.
     */
    private volatile MisaRiaServer[] misaRiaServers;
    private volatile MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager;
    private volatile MisaRiaMonitoringManager misaRiaMonitoringManager;
    /**
     * Main server name, location and zone name are stored unchecked and may be null or empty.
     */
    private volatile String mainServerName;
    private volatile String location;
    private volatile String zoneName;
    private volatile MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations;
    /**
     * Long, so null until set; unbox only after a null check.
     */
    private volatile Long delayToStartServiceDiscoveryByLoadBalancersInMillis;
    private volatile MisaRiaServiceProcessor misaRiaServiceProcessor;
    private volatile MisaRiaApplicationContainer misaRiaApplicationContainer;
    /**
     * Microservice-side components: this thread pool manager, the entry points and the four
     * servers below are separate fields from the main-server ones above, such as misaRiaServers,
     * and none is derived from another.
     */
    private volatile MisaRiaThreadPoolManager misaRiaMicroserviceThreadPoolManager;
    private volatile MisaRiaEntryPoint[] misaRiaMicroserviceEntryPoints;
    private volatile MisaRiaNativeServer microserviceJrmcNativeServer;
    private volatile MisaRiaNativeServer microserviceQueueNativeServer;
    private volatile MisaRiaNativeServer microserviceTransmissionNativeServer;
    private volatile MisaRiaServletServer microserviceServletServer;
    /**
     * Explicit start values differ: mainServerInitialized, mainServersDeactivatedForce and
     * onMicroservice start false, while mainServerActivated and localMicroservicesAvailable start
     * true, so a fresh container reports an activated main server with local microservices
     * available before any setter runs.
     */
    private volatile boolean mainServerInitialized = false;
    private volatile boolean mainServerActivated = true;
    private volatile boolean mainServersDeactivatedForce = false;
    private volatile boolean localMicroservicesAvailable = true;
    private volatile boolean onMicroservice = false;

    /**
     * Private, so no other instance can be made outside this class through normal construction.
     */
    private MisaRiaSystemContainer() {
    }

    /**
     * Returns the same object on every call from any thread.
     */
    public static MisaRiaSystemContainer getInstance() {
        return INSTANCE;
    }

    public String getUniqueString() {
        return uniqueString;
    }

    public void setUniqueString(String uniqueString) {
        this.uniqueString = uniqueString;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public MisaRiaLogger getMisaRiaLogger() {
        return misaRiaLogger;
    }

    public void setMisaRiaLogger(MisaRiaLogger misaRiaLogger) {
        this.misaRiaLogger = misaRiaLogger;
    }

    public MisaRiaSerializer getMisaRiaSerializer() {
        return misaRiaSerializer;
    }

    public void setMisaRiaSerializer(MisaRiaSerializer misaRiaSerializer) {
        this.misaRiaSerializer = misaRiaSerializer;
    }

    public boolean isStartParallel() {
        return startParallel;
    }

    public void setStartParallel(boolean startParallel) {
        this.startParallel = startParallel;
    }

    public MisaRiaLockManager getMisaRiaLockManager() {
        return misaRiaLockManager;
    }

    public void setMisaRiaLockManager(MisaRiaLockManager misaRiaLockManager) {
        this.misaRiaLockManager = misaRiaLockManager;
    }

    public Integer getMaxRequestSizeInBytes() {
        return maxRequestSizeInBytes;
    }

    /**
     * Stores whatever Integer is given, null included; no lower or upper bound is checked.
     */
    public void setMaxRequestSizeInBytes(Integer maxRequestSizeInBytes) {
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    public Integer getMaxResponseSizeInBytesDuringMicroserviceStart() {
        return maxResponseSizeInBytesDuringMicroserviceStart;
    }

    public void setMaxResponseSizeInBytesDuringMicroserviceStart(Integer maxResponseSizeInBytesDuringMicroserviceStart) {
        this.maxResponseSizeInBytesDuringMicroserviceStart = maxResponseSizeInBytesDuringMicroserviceStart;
    }

    public Integer getBinaryProtocolBufferSizeInBytes() {
        return binaryProtocolBufferSizeInBytes;
    }

    public void setBinaryProtocolBufferSizeInBytes(Integer binaryProtocolBufferSizeInBytes) {
        this.binaryProtocolBufferSizeInBytes = binaryProtocolBufferSizeInBytes;
    }

    public MisaRiaEventLogManager getMisaRiaEventLogManager() {
        return misaRiaEventLogManager;
    }

    public void setMisaRiaEventLogManager(MisaRiaEventLogManager misaRiaEventLogManager) {
        this.misaRiaEventLogManager = misaRiaEventLogManager;
    }

    public MisaRiaMicroserviceProcessManager getMisaRiaMicroserviceProcessManager() {
        return misaRiaMicroserviceProcessManager;
    }

    public void setMisaRiaMicroserviceProcessManager(MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager) {
        this.misaRiaMicroserviceProcessManager = misaRiaMicroserviceProcessManager;
    }

    /**
     * Returns the stored map itself; changes made through it alter the shared state for every
     * thread.
     */
    public EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> getMisaRiaMainServerEntryPointEnumMap() {
        return misaRiaMainServerEntryPointEnumMap;
    }

    public void setMisaRiaMainServerEntryPointEnumMap(EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap) {
        this.misaRiaMainServerEntryPointEnumMap = misaRiaMainServerEntryPointEnumMap;
    }

    public MisaRiaServer[] getMisaRiaServers() {
        return misaRiaServers;
    }

    /**
     * Keeps the caller's array, not a copy, so the caller's later element changes show through to
     * every reader.
     */
    public void setMisaRiaServers(MisaRiaServer[] misaRiaServers) {
        this.misaRiaServers = misaRiaServers;
    }

    public MisaRiaTechnicalProcessManager getMisaRiaTechnicalProcessManager() {
        return misaRiaTechnicalProcessManager;
    }

    public void setMisaRiaTechnicalProcessManager(MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager) {
        this.misaRiaTechnicalProcessManager = misaRiaTechnicalProcessManager;
    }

    public MisaRiaMonitoringManager getMisaRiaMonitoringManager() {
        return misaRiaMonitoringManager;
    }

    public void setMisaRiaMonitoringManager(MisaRiaMonitoringManager misaRiaMonitoringManager) {
        this.misaRiaMonitoringManager = misaRiaMonitoringManager;
    }

    public String getMainServerName() {
        return mainServerName;
    }

    public void setMainServerName(String mainServerName) {
        this.mainServerName = mainServerName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public MisaRiaMainServerInZoneConfiguration[] getMisaRiaMainServerInZoneConfigurations() {
        return misaRiaMainServerInZoneConfigurations;
    }

    /**
     * Stores the array as given, without a copy, as setMisaRiaServers does.
     */
    public void setMisaRiaMainServerInZoneConfigurations(MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations) {
        this.misaRiaMainServerInZoneConfigurations = misaRiaMainServerInZoneConfigurations;
    }

    public Long getDelayToStartServiceDiscoveryByLoadBalancersInMillis() {
        return delayToStartServiceDiscoveryByLoadBalancersInMillis;
    }

    /**
     * Accepts null and negative values alike; nothing here checks the delay.
     */
    public void setDelayToStartServiceDiscoveryByLoadBalancersInMillis(Long delayToStartServiceDiscoveryByLoadBalancersInMillis) {
        this.delayToStartServiceDiscoveryByLoadBalancersInMillis = delayToStartServiceDiscoveryByLoadBalancersInMillis;
    }

    public MisaRiaServiceProcessor getMisaRiaServiceProcessor() {
        return misaRiaServiceProcessor;
    }

    public void setMisaRiaServiceProcessor(MisaRiaServiceProcessor misaRiaServiceProcessor) {
        this.misaRiaServiceProcessor = misaRiaServiceProcessor;
    }

    public MisaRiaApplicationContainer getMisaRiaApplicationContainer() {
        return misaRiaApplicationContainer;
    }

    public void setMisaRiaApplicationContainer(MisaRiaApplicationContainer misaRiaApplicationContainer) {
        this.misaRiaApplicationContainer = misaRiaApplicationContainer;
    }

    public MisaRiaThreadPoolManager getMisaRiaMicroserviceThreadPoolManager() {
        return misaRiaMicroserviceThreadPoolManager;
    }

    public void setMisaRiaMicroserviceThreadPoolManager(MisaRiaThreadPoolManager misaRiaMicroserviceThreadPoolManager) {
        this.misaRiaMicroserviceThreadPoolManager = misaRiaMicroserviceThreadPoolManager;
    }

    public MisaRiaEntryPoint[] getMisaRiaMicroserviceEntryPoints() {
        return misaRiaMicroserviceEntryPoints;
    }

    /**
     * Keeps the given array itself; readers see the caller's later element changes.
     */
    public void setMisaRiaMicroserviceEntryPoints(MisaRiaEntryPoint[] misaRiaMicroserviceEntryPoints) {
        this.misaRiaMicroserviceEntryPoints = misaRiaMicroserviceEntryPoints;
    }

    public MisaRiaNativeServer getMicroserviceJrmcNativeServer() {
        return microserviceJrmcNativeServer;
    }

    /**
     * Same field as setJrmcMicroserviceNativeServer further down.
     */
    public void setMicroserviceJrmcNativeServer(MisaRiaNativeServer microserviceJrmcNativeServer) {
        this.microserviceJrmcNativeServer = microserviceJrmcNativeServer;
    }

    public MisaRiaNativeServer getMicroserviceQueueNativeServer() {
        return microserviceQueueNativeServer;
    }

    public void setMicroserviceQueueNativeServer(MisaRiaNativeServer microserviceQueueNativeServer) {
        this.microserviceQueueNativeServer = microserviceQueueNativeServer;
    }

    public MisaRiaNativeServer getMicroserviceTransmissionNativeServer() {
        return microserviceTransmissionNativeServer;
    }

    public void setMicroserviceTransmissionNativeServer(MisaRiaNativeServer microserviceTransmissionNativeServer) {
        this.microserviceTransmissionNativeServer = microserviceTransmissionNativeServer;
    }

    public MisaRiaServletServer getMicroserviceServletServer() {
        return microserviceServletServer;
    }

    public void setMicroserviceServletServer(MisaRiaServletServer microserviceServletServer) {
        this.microserviceServletServer = microserviceServletServer;
    }

    public boolean isMainServerInitialized() {
        return mainServerInitialized;
    }

    /**
     * Plain write: if two threads set different values the last write wins, and nothing ties this
     * flag to the activation flags.
     */
    public void setMainServerInitialized(boolean mainServerInitialized) {
        this.mainServerInitialized = mainServerInitialized;
    }

    public boolean isMainServerActivated() {
        return mainServerActivated;
    }

    public void setMainServerActivated(boolean mainServerActivated) {
        this.mainServerActivated = mainServerActivated;
    }

    public boolean isMainServersDeactivatedForce() {
        return mainServersDeactivatedForce;
    }

    /**
     * Plain write like the other flags; combining it with isMainServerActivated in one decision
     * needs outside locking to stay consistent.
     */
    public void setMainServersDeactivatedForce(boolean mainServersDeactivatedForce) {
        this.mainServersDeactivatedForce = mainServersDeactivatedForce;
    }

    public boolean isLocalMicroservicesAvailable() {
        return localMicroservicesAvailable;
    }

    public void setLocalMicroservicesAvailable(boolean localMicroservicesAvailable) {
        this.localMicroservicesAvailable = localMicroservicesAvailable;
    }

    /**
     * Reads false until setOnMicroservice or setIsOnMicroservice stores true.
     */
    public boolean isOnMicroservice() {
        return onMicroservice;
    }

    public void setOnMicroservice(boolean onMicroservice) {
        this.onMicroservice = onMicroservice;
    }

    /**
     * Writes the same field as setMicroserviceJrmcNativeServer, so both setters are
     * interchangeable and whichever runs last decides what getMicroserviceJrmcNativeServer
     * returns.
     */
    public void setJrmcMicroserviceNativeServer(MisaRiaNativeServer microserviceJrmcNativeServer) {
        this.microserviceJrmcNativeServer = microserviceJrmcNativeServer;
    }

    /**
     * Writes the same field as setOnMicroservice; the later of the two calls decides what
     * isOnMicroservice returns.
     */
    public void setIsOnMicroservice(boolean onMicroservice) {
        this.onMicroservice = onMicroservice;
    }
}
