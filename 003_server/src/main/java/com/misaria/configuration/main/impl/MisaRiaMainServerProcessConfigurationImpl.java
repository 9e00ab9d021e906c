/*
 * Everything is built eagerly. Field initializers create the serializer, lock, event log,
 * microservice, technical and monitoring managers. The constructor then reads the main
 * configuration from the container, opens the platform logger, copies the size limits into
 * properties, and creates one native server with its entry point for each configured server. The
 * getters return these same objects on every call, with no copying. The container must already
 * hold the main configuration before construction.
 */
package com.misaria.configuration.main.impl;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.server.MisaRiaMainServerNativeServerConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.enums.property.MisaRiaCommonPropertyType;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.impl.entrypoint.main.MisaRiaMainServerInformationEntryPointImpl;
import com.misaria.impl.entrypoint.main.MisaRiaMainServerJlrmcEntryPointImpl;
import com.misaria.impl.entrypoint.main.MisaRiaMainServerTransmissionEntryPointImpl;
import com.misaria.impl.logger.MisaRiaLoggerImpl;
import com.misaria.impl.manager.eventlog.MisaRiaEventLogManagerImpl;
import com.misaria.impl.manager.lock.MisaRiaLockManagerImpl;
import com.misaria.impl.manager.microserviceprocess.MisaRiaMicroserviceProcessManagerImpl;
import com.misaria.impl.manager.monitoring.MisaRiaMonitoringManagerImpl;
import com.misaria.impl.manager.technicalprocess.MisaRiaTechnicalProcessManagerImpl;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.server.jnative.MisaRiaNativeServerImpl;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.interfaces.configuration.mainserver.MisaRiaMainServerProcessConfiguration;
import com.misaria.interfaces.entrypoint.MisaRiaMainServerEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.monitoring.MisaRiaMonitoringManager;
import com.misaria.interfaces.manager.technicalprocess.MisaRiaTechnicalProcessManager;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.File;
import java.util.EnumMap;
import java.util.Properties;

/**
 * The main server's components, built from the main configuration held by MisaRiaMainServerContainer.
 */
public class MisaRiaMainServerProcessConfigurationImpl implements MisaRiaMainServerProcessConfiguration {

    private static final String LOCAL_HOST = "127.0.0.1";

    private static final int LOG_LEVEL = 3;

    private static final int EVENT_LOG_MAX_ENTRIES = 1000;

    private final MisaRiaLogger misaRiaLogger;

    /**
     * One serializer shared by every entry point that createEntryPoint builds.
     */
    private final MisaRiaSerializer misaRiaSerializer = new MisaRiaJavaSerializerImpl();

    private final MisaRiaLockManager misaRiaLockManager = new MisaRiaLockManagerImpl();

    /**
     * Keyed by MisaRiaCommonPropertyType constants with boxed int values, so readers must use get
     * with the constant rather than getProperty with a string.
     */
    private final Properties properties = new Properties();

    private final MisaRiaEventLogManager misaRiaEventLogManager = new MisaRiaEventLogManagerImpl(EVENT_LOG_MAX_ENTRIES);

    private final MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = new MisaRiaMicroserviceProcessManagerImpl();

    /**
     * Holds one entry point per type: if two configured servers share a type, the map keeps the
     * later entry point, while each server keeps its own.
     */
    private final EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap = new EnumMap<>(MisaRiaEntryPointType.class);

    private final MisaRiaNativeServer[] misaRiaNativeMainServers;

    private final MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = new MisaRiaTechnicalProcessManagerImpl();

    private final MisaRiaMonitoringManager misaRiaMonitoringManager = new MisaRiaMonitoringManagerImpl();

    public MisaRiaMainServerProcessConfigurationImpl() {
        // The container must already hold the configuration; its values are read only here.
        MisaRiaMainServerConfiguration configuration = MisaRiaMainServerContainer.getInstance().getMisaRiaMainServerConfiguration();
        // Log file under the home directory, e.g. <home>/logs/main_server_platform.log.
        misaRiaLogger = new MisaRiaLoggerImpl(new File(MisaRiaFileUtil.getMainServerHomeDirectory(),
                "logs" + File.separator + "main_server_platform.log"), LOG_LEVEL);
        properties.put(MisaRiaCommonPropertyType.MAX_REQUEST_SIZE_IN_BYTES, configuration.getMaxRequestSizeInBytes());
        properties.put(MisaRiaCommonPropertyType.MAX_RESPONSE_SIZE_IN_BYTES, configuration.getMaxResponseSizeInBytes());
        properties.put(MisaRiaCommonPropertyType.BINARY_PROTOCOL_BUFFER_SIZE_IN_BYTES, configuration.getBinaryProtocolBufferSizeInBytes());

        MisaRiaMainServerNativeServerConfiguration[] serverConfigurations = configuration.getMisaRiaMainServerNativeServers();
        // Array length follows the configuration, so an empty configuration yields no native
        // servers.
        misaRiaNativeMainServers = new MisaRiaNativeServer[serverConfigurations.length];
        for (int i = 0; i < serverConfigurations.length; i++) {
            MisaRiaMainServerNativeServerConfiguration serverConfiguration = serverConfigurations[i];
            // valueOf needs the exact constant name, e.g. "TRANSMISSION"; any other text throws
            // IllegalArgumentException and construction fails.
            MisaRiaEntryPointType misaRiaEntryPointType = MisaRiaEntryPointType.valueOf(serverConfiguration.getEntryPointType());
            // Only TRANSMISSION, INFORMATION and JLRMC get an entry point; any other type stops
            // construction in createEntryPoint.
            MisaRiaBaseSocketEntryPointImpl entryPoint = createEntryPoint(misaRiaEntryPointType, configuration.getMaxRequestSizeInBytes());
            misaRiaMainServerEntryPointEnumMap.put(misaRiaEntryPointType, entryPoint);
            // Each server takes its name, port and thread limit from its configuration entry, and
            // the same entry point object stored in the map.
            misaRiaNativeMainServers[i] = new MisaRiaNativeServerImpl(serverConfiguration.getName(), misaRiaEntryPointType, LOCAL_HOST,
                    serverConfiguration.getPort(), serverConfiguration.getMaxThreads(), true, entryPoint);
        }
    }

    private MisaRiaBaseSocketEntryPointImpl createEntryPoint(MisaRiaEntryPointType misaRiaEntryPointType, int maxRequestSizeInBytes) {
        // Every entry point receives the shared serializer and the main configuration's request
        // size limit.
        switch (misaRiaEntryPointType) {
            case TRANSMISSION:
                return new MisaRiaMainServerTransmissionEntryPointImpl(misaRiaSerializer, maxRequestSizeInBytes);
            case INFORMATION:
                return new MisaRiaMainServerInformationEntryPointImpl(misaRiaSerializer, maxRequestSizeInBytes);
            case JLRMC:
                return new MisaRiaMainServerJlrmcEntryPointImpl(misaRiaSerializer, maxRequestSizeInBytes);
            // Types without a case, such as QUEUE, abort the constructor with
            // IllegalStateException.
            default:
                throw new IllegalStateException("entry point type:" + misaRiaEntryPointType + " is not supported on the main server");
        }
    }

    @Override
    public MisaRiaLogger getMisaRiaLogger() {
        return misaRiaLogger;
    }

    @Override
    public MisaRiaSerializer getMisaRiaSerializer() {
        return misaRiaSerializer;
    }

    @Override
    public MisaRiaLockManager getMisaRiaLockManager() {
        return misaRiaLockManager;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }

    @Override
    public MisaRiaEventLogManager getMisaRiaEventLogManager() {
        return misaRiaEventLogManager;
    }

    @Override
    public MisaRiaMicroserviceProcessManager getMisaRiaMicroserviceProcessManager() {
        return misaRiaMicroserviceProcessManager;
    }

    @Override
    public EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> getMisaRiaMainServerEntryPointEnumMap() {
        return misaRiaMainServerEntryPointEnumMap;
    }

    @Override
    public MisaRiaNativeServer[] getMisaRiaNativeMainServers() {
        return misaRiaNativeMainServers;
    }

    @Override
    public MisaRiaTechnicalProcessManager getMisaRiaTechnicalProcessManager() {
        return misaRiaTechnicalProcessManager;
    }

    @Override
    public MisaRiaMonitoringManager getMisaRiaMonitoringManager() {
        return misaRiaMonitoringManager;
    }
}
