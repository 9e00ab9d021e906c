/*
 * Boots the main server from a configuration object that the injected strategy loads. Its
 * components are published into the process-wide MisaRiaSystemContainer and started in a fixed
 * order: event log, microservice port checks, entry points, main-server port checks and servers,
 * process manager, monitoring, and finally technical processes. A reporter thread prints progress
 * while the configuration loads. Reloading only forwards to the strategy, which relies on the
 * process manager stored during startup.
 */
package com.misaria.command.executor.main.loadstrategy.manager;

import com.misaria.command.executor.main.loadstrategy.exception.MisaRiaMainServerLoadStrategyException;
import com.misaria.command.executor.main.loadstrategy.interfaces.MisaRiaMainServerLoadStrategy;
import com.misaria.command.executor.main.loadstrategy.manager.exception.MisaRiaMainServerLoadStrategyManagerException;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.enums.property.MisaRiaCommonPropertyType;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.impl.util.runnable.MisaRiaInfoAboutTakesTimeRunnable;
import com.misaria.impl.util.security.MisaRiaSecurityUtil;
import com.misaria.impl.util.thread.MisaRiaThreadWaiterManager;
import com.misaria.interfaces.configuration.mainserver.MisaRiaMainServerProcessConfiguration;
import com.misaria.interfaces.entrypoint.MisaRiaMainServerEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.eventlog.exception.MisaRiaEventLogManagerException;
import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.monitoring.MisaRiaMonitoringManager;
import com.misaria.interfaces.manager.technicalprocess.MisaRiaTechnicalProcessManager;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

@MisaRiaSingleton
public class MisaRiaMainServerLoadStrategyManager {

    @MisaRiaInject(name = "misaRiaMainServerLoadStrategyImpl")
    private MisaRiaMainServerLoadStrategy misaRiaMainServerLoadStrategy;

    /**
     * startApplicationMode is stored as the container's start-parallel flag. Every failure
     * surfaces as MisaRiaMainServerLoadStrategyManagerException. Components started before a
     * failure are not stopped here.
     */
    public void loadAndStartConfiguration(PrintStream printStream, boolean startApplicationMode) throws MisaRiaMainServerLoadStrategyManagerException {
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();

        // The unique string is a secure random hex string with the decimal digits of
        // System.nanoTime appended, and it is set before any component is created.
        misaRiaSystemContainer.setUniqueString(MisaRiaSecurityUtil.getUUIDSecureRandomHexString() + String.valueOf(System.nanoTime()));

        MisaRiaThreadWaiterManager misaRiaThreadWaiterManager = MisaRiaThreadWaiterManager.getInstance();
        // Starting the waiter manager sits outside the try, so a runtime failure here is not
        // wrapped into this method's exception type.
        misaRiaThreadWaiterManager.start();

        MisaRiaInfoAboutTakesTimeRunnable misaRiaInfoAboutTakesTimeRunnable = new MisaRiaInfoAboutTakesTimeRunnable("load configuration is executing now and takes so far:", printStream, 5_000L);
        // The thread is only created here; it is started inside the try so that a failure to start
        // it gets wrapped.
        Thread infoThread = new Thread(misaRiaInfoAboutTakesTimeRunnable);

        try {

            MisaRiaMainServerProcessConfiguration misaRiaMainServerConfiguration = null;
            try {
                infoThread.start();
                misaRiaMainServerConfiguration = misaRiaMainServerLoadStrategy.loadAndGetMisaRiaGlobalMultiProcessConfiguration(printStream);
            } finally {
                // The finally block stops the reporter whether loading succeeded or threw; the
                // thread is not joined.
                misaRiaInfoAboutTakesTimeRunnable.stop();
            }
            // The context loader is read only after loading, because the strategy prepares the
            // class loaders during that call.
            ClassLoader currentThreadClassLoader = Thread.currentThread().getContextClassLoader();
            misaRiaSystemContainer.setClassLoader(currentThreadClassLoader);


            MisaRiaLogger misaRiaLogger = misaRiaMainServerConfiguration.getMisaRiaLogger();
            // beforeLog runs before the logger is published, so other code that reads it from the
            // container gets a prepared logger.
            misaRiaLogger.beforeLog();
            misaRiaSystemContainer.setMisaRiaLogger(misaRiaLogger);

            MisaRiaSerializer misaRiaSerializer = misaRiaMainServerConfiguration.getMisaRiaSerializer();
            misaRiaSystemContainer.setMisaRiaSerializer(misaRiaSerializer);

            misaRiaSystemContainer.setStartParallel(startApplicationMode);

            MisaRiaLockManager misaRiaLockManager = misaRiaMainServerConfiguration.getMisaRiaLockManager();
            misaRiaSystemContainer.setMisaRiaLockManager(misaRiaLockManager);


            Properties properties = misaRiaMainServerConfiguration.getProperties();
            // The keys are enum constants, not strings, and are read with Hashtable get. A value
            // that is not an Integer throws ClassCastException, which the Throwable catch wraps.
            misaRiaSystemContainer.setMaxRequestSizeInBytes((Integer) properties.get(MisaRiaCommonPropertyType.MAX_REQUEST_SIZE_IN_BYTES));
            misaRiaSystemContainer.setMaxResponseSizeInBytesDuringMicroserviceStart((Integer) properties.get(MisaRiaCommonPropertyType.MAX_RESPONSE_SIZE_IN_BYTES));
            misaRiaSystemContainer.setBinaryProtocolBufferSizeInBytes((Integer) properties.get(MisaRiaCommonPropertyType.BINARY_PROTOCOL_BUFFER_SIZE_IN_BYTES));

            /** start event log manager */
            MisaRiaEventLogManager misaRiaEventLogManager = misaRiaMainServerConfiguration.getMisaRiaEventLogManager();
            try {
                // The event log manager is published only after it has started; its failure gets
                // its own message.
                misaRiaEventLogManager.start(printStream);
            } catch (MisaRiaEventLogManagerException e) {
                throw new MisaRiaMainServerLoadStrategyManagerException("an error occurred during starting event log manager caused by:", e);
            }
            misaRiaSystemContainer.setMisaRiaEventLogManager(misaRiaEventLogManager);

            MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaMainServerConfiguration.getMisaRiaMicroserviceProcessManager();
            // prepare process manager
            //validate port configuration and port usage on begin only once (next time on ReLoad configuration only changes process configuration)
            //during check ports, microservices related port must be available (non-busy), but also main servers must be available (non-busy)
            try {
                misaRiaMicroserviceProcessManager.checkMicroservicesPortsConfiguration(printStream);
            } catch (MisaRiaProcessManagerException e) {
                throw new MisaRiaMainServerLoadStrategyManagerException("an error occurred during checking microservice process manager configuration caused by:", e);
            }
            // Stored only after the port check passes; reLoadAndGetMisaRiaMultiProcessManager
            // later relies on this entry.
            misaRiaSystemContainer.setMisaRiaMicroserviceProcessManager(misaRiaMicroserviceProcessManager);

            /** load entrypoints */
            EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap = misaRiaMainServerConfiguration.getMisaRiaMainServerEntryPointEnumMap();
            // The map is published before any entry point starts. EnumMap iterates in enum
            // declaration order, so entry points start in that order.
            misaRiaSystemContainer.setMisaRiaMainServerEntryPointEnumMap(misaRiaMainServerEntryPointEnumMap);
            for (Map.Entry<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> entry : misaRiaMainServerEntryPointEnumMap.entrySet()) {
                MisaRiaMainServerEntryPoint misaRiaMainServerEntryPoint = entry.getValue();
                misaRiaMainServerEntryPoint.start();
            }

            /** start servers abstraction */
            MisaRiaNativeServer[] misaRiaNativeMainServers = misaRiaMainServerConfiguration.getMisaRiaNativeMainServers();
            // The array is stored before the null check, so on failure the container holds null.
            // An empty array passes the check, and no server starts.
            misaRiaSystemContainer.setMisaRiaServers(misaRiaNativeMainServers);
            if (misaRiaNativeMainServers == null) {
                throw new MisaRiaMainServerLoadStrategyManagerException("there is no servers defined in main configuration file");
            }

            // check that every main server port is available
            for (int i = 0; i < misaRiaNativeMainServers.length; i++) {
                int currentServerPort = misaRiaNativeMainServers[i].getPort();
                try {
                    misaRiaMicroserviceProcessManager.checkMainServersPortsConfiguration(currentServerPort);
                } catch (MisaRiaProcessManagerException e) {
                    throw new MisaRiaMainServerLoadStrategyManagerException("port:" + currentServerPort + " for server defined by index:" + i + " is not available because " + e.getMessage());
                }
            }

            // start servers
            for (MisaRiaNativeServer misaRiaNativeMainServer : misaRiaNativeMainServers) {
                try {
                    // Each server gets this thread's context class loader, the same one stored in
                    // the container above.
                    misaRiaNativeMainServer.setClassLoader(Thread.currentThread().getContextClassLoader());
                    misaRiaNativeMainServer.start();
                } catch (MisaRiaServerException e) {
                    throw new MisaRiaMainServerLoadStrategyManagerException("an error occurred during start single main server listen on port:" + misaRiaNativeMainServer.getPort() + " caused by:", e);
                }

            }

            // start microservice process manager
            misaRiaMicroserviceProcessManager.start(printStream);
            misaRiaMicroserviceProcessManager.startAllProcessesOnStartProcess(printStream);


            MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaMainServerConfiguration.getMisaRiaTechnicalProcessManager();
            // Published now, but started last, only after the initialized flag is set.
            misaRiaSystemContainer.setMisaRiaTechnicalProcessManager(misaRiaTechnicalProcessManager);

            MisaRiaMonitoringManager misaRiaMonitoringManager = misaRiaMainServerConfiguration.getMisaRiaMonitoringManager();
            misaRiaMonitoringManager.start(printStream);
            // Like the event log, monitoring is published only after it starts.
            misaRiaSystemContainer.setMisaRiaMonitoringManager(misaRiaMonitoringManager);

            // Set after everything except the technical processes has started, so it is already
            // true while they start.
            misaRiaSystemContainer.setMainServerInitialized(true);

            // start technical processes if there are any
            misaRiaTechnicalProcessManager.start(printStream);


        } catch (MisaRiaMainServerLoadStrategyManagerException e) {
            // Exceptions of this type are rethrown unchanged so that their specific messages
            // survive. Everything else, including Errors, is wrapped with a generic message.
            throw e;
        } catch (Throwable e) {
            throw new MisaRiaMainServerLoadStrategyManagerException("an error occurred during load configuration caused by:", e);
        }

    }

    /**
     * Must follow a successful loadAndStartConfiguration, because the strategy reads the process
     * manager from the system container.
     */
    public MisaRiaMicroserviceProcessManager reLoadAndGetMisaRiaMultiProcessManager(PrintStream printStream) throws MisaRiaMainServerLoadStrategyManagerException {
        try {
            return misaRiaMainServerLoadStrategy.reLoadConfigurationAndGetMisaRiaMultiProcessManager(printStream);
        } catch (MisaRiaMainServerLoadStrategyException e) {
            throw new MisaRiaMainServerLoadStrategyManagerException("an error occurred during reload configuration caused by:", e);
        }
    }
}
