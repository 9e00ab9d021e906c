/*
 * Supplies the shared parts a main server process is assembled from: a logger, a serializer, the
 * lock, event log, microservice process, technical process and monitoring managers, and a
 * Properties object.
 */
package com.misaria.interfaces.configuration.mainserver;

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
import java.util.EnumMap;
import java.util.Properties;

public interface MisaRiaMainServerProcessConfiguration {

    MisaRiaLogger getMisaRiaLogger();

    MisaRiaSerializer getMisaRiaSerializer();

    MisaRiaLockManager getMisaRiaLockManager();

    Properties getProperties();

    MisaRiaEventLogManager getMisaRiaEventLogManager();

    MisaRiaMicroserviceProcessManager getMisaRiaMicroserviceProcessManager();

    /**
     * An EnumMap keyed by entry-point type, so each type has at most one main-server entry point
     * and iteration follows the enum's declaration order.
     */
    EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> getMisaRiaMainServerEntryPointEnumMap();

    /**
     * Array of the main process's native servers.
     */
    MisaRiaNativeServer[] getMisaRiaNativeMainServers();

    MisaRiaTechnicalProcessManager getMisaRiaTechnicalProcessManager();

    MisaRiaMonitoringManager getMisaRiaMonitoringManager();
}
