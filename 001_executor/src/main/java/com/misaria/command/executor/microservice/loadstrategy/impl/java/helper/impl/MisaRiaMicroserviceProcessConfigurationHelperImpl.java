/*
 * Turns a microservice process configuration into a running process. It takes the logger,
 * serializer, application container, processors, a map of microservice interface producers, entry
 * points and two native servers from the configuration and registers them in
 * MisaRiaSystemContainer and the MisaRiaReferenceContainer singleton. The order is the same as in
 * the local single-process helper, but the producer map is registered here in place of an
 * application invoker. Servers with no address fall back to localhost ports from the init
 * configuration, both servers start after they are wired, and after() runs only on success. Every
 * failure is rethrown as MisaRiaExternalJAVAConfigurationHelperException.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.impl;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.exception.MisaRiaExternalJAVAConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.interfaces.MisaRiaExternalJAVAConfigurationHelper;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.container.system.MisaRiaSystemContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.process.configuration.microservice.MisaRiaMicroserviceProcessConfiguration;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.processor.inner.MisaRiaInnerServiceProcessor;
import com.misaria.interfaces.producer.microservice.interfaces.MisaRiaMicroserviceInterfaceProducer;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Keeps no fields; all state it builds is stored in the shared containers.
 */
public class MisaRiaMicroserviceProcessConfigurationHelperImpl implements MisaRiaExternalJAVAConfigurationHelper<MisaRiaMicroserviceProcessConfiguration> {


    /**
     * Takes the configuration to read, the init configuration that supplies fallback ports, and
     * the class loader given to both servers.
     */
    @Override
    public void loadConfigurationAndStartServers(MisaRiaMicroserviceProcessConfiguration misaRiaMicroserviceProcessConfiguration,
                                                 MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader componentClassLoader)
            throws MisaRiaExternalJAVAConfigurationHelperException {

        try {

            // Fetched by class from the singleton registry. The logger, serializer, application
            // container, entry points and servers are stored here as well as in the system
            // container; the processors and the producer map go only to the system container.
            MisaRiaReferenceContainer misaRiaReferenceContainer = (MisaRiaReferenceContainer) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaReferenceContainer.class);

            // Runs before any getter; if it throws, nothing is registered and the outer catch
            // wraps the error.
            misaRiaMicroserviceProcessConfiguration.before();

            /**
             * logger configuration
             */
            MisaRiaLogger misaRiaLogger = misaRiaMicroserviceProcessConfiguration.getMisaRiaLogger();

            // beforeLog() runs before the logger is handed to either container.
            misaRiaLogger.beforeLog();

            MisaRiaSystemContainer.getInstance().setMisaRiaLogger(misaRiaLogger);

            misaRiaReferenceContainer.setMisaRiaLogger(misaRiaLogger);


            /**
             * serializer configuration
             */
            MisaRiaSerializer misaRiaSerializer = misaRiaMicroserviceProcessConfiguration.getMisaRiaSerializer();

            MisaRiaSystemContainer.getInstance().setMisaRiaSerializer(misaRiaSerializer);

            misaRiaReferenceContainer.setMisaRiaSerializer(misaRiaSerializer);


            /**
             * application component container initialization
             */
            MisaRiaApplicationContainer misaRiaApplicationContainer =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaApplicationContainer();


            MisaRiaSystemContainer.getInstance().setMisaRiaApplicationContainer(misaRiaApplicationContainer);

            misaRiaReferenceContainer.setMisaRiaApplicationContainer(misaRiaApplicationContainer);


            /**
             * inner service processor
             */
            MisaRiaInnerServiceProcessor misaRiaInnerServiceProcessor =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaInnerServiceProcessor();


            MisaRiaSystemContainer.getInstance().setMisaRiaInnerServiceProcessor(misaRiaInnerServiceProcessor);


            /**
             * application service processor
             */
            MisaRiaServiceProcessor misaRiaServiceProcessor =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaServiceProcessor();

            // The processor is linked to the same application container instance registered just
            // above.
            misaRiaServiceProcessor.setMisaRiaApplicationContainer(misaRiaApplicationContainer);

            MisaRiaSystemContainer.getInstance().setMisaRiaServiceProcessor(misaRiaServiceProcessor);

            /**
             * microservice interface producers
             */
            Map<String, MisaRiaMicroserviceInterfaceProducer> interfaceProducerMap =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaMicroserviceInterfaceProducerMap();


            // The producer map is stored as given, keyed by String, and only in the system
            // container.
            MisaRiaSystemContainer.getInstance().setMisaRiaMicroserviceInterfaceProducerMap(interfaceProducerMap);


            /**
             * entry points configuration
             */
            MisaRiaEntryPoint misaRiaEntryPoint =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaLocalEntryPoint();

            // The service processor must be set before start(). The command entry point fetched
            // next is not started or given a processor here.
            misaRiaEntryPoint.setMisaRiaServiceProcessor(misaRiaServiceProcessor);

            misaRiaEntryPoint.start();


            MisaRiaEntryPoint misaRiaCommandEntryPoint =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaLocalCommandEntryPoint();

            // Index 0 is the local entry point, index 1 the command entry point.
            misaRiaReferenceContainer.setMisaRiaEntryPoints(
                    new MisaRiaEntryPoint[]{
                            misaRiaEntryPoint,
                            misaRiaCommandEntryPoint
                    }
            );

            /**
             * servers configuration
             */
            MisaRiaNativeServer baseMisaRiaNativeServer =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaLocalBaseServer();

            MisaRiaNativeServer commandMisaRiaNativeServer =
                    misaRiaMicroserviceProcessConfiguration.getMisaRiaLocalCommandServer();


            // Applies only when port is 0 and both addresses are null. For example, with
            // getJlrmcPort() returning 9001 the base server gets localhost:9001; any one of the
            // three already set keeps the configured address.
            if (
                    baseMisaRiaNativeServer.getPort() == 0 &&
                            baseMisaRiaNativeServer.getInetAddress() == null &&
                            baseMisaRiaNativeServer.getSocketAddress() == null

                    ) {
                baseMisaRiaNativeServer.setSocketAddress(new InetSocketAddress("localhost", misaRiaInitMicroserviceConfiguration.getJlrmcPort()));
            }
            // Same rule for the command server, using getTransmissionPort() as the fallback port.
            if (
                    commandMisaRiaNativeServer.getPort() == 0 &&
                            commandMisaRiaNativeServer.getInetAddress() == null &&
                            commandMisaRiaNativeServer.getSocketAddress() == null

                    ) {
                commandMisaRiaNativeServer.setSocketAddress(new InetSocketAddress("localhost", misaRiaInitMicroserviceConfiguration.getTransmissionPort()));
            }

            // Server order mirrors the entry point array: base server first, command server
            // second.
            misaRiaReferenceContainer.setMisaRiaBaseServers(
                    new MisaRiaNativeServer[]{
                            baseMisaRiaNativeServer,
                            commandMisaRiaNativeServer
                    }
            );

            // Wiring must happen before start(), so each server has its class loader and its entry
            // point when it begins.
            baseMisaRiaNativeServer.setCurrentThreadClassLoader(componentClassLoader);
            baseMisaRiaNativeServer.setMisaRiaEntryPoint(misaRiaEntryPoint);

            commandMisaRiaNativeServer.setCurrentThreadClassLoader(componentClassLoader);
            commandMisaRiaNativeServer.setMisaRiaEntryPoint(misaRiaCommandEntryPoint);

            try {
                // The base server is started before the command server, so it is already running
                // if the command server then fails.
                baseMisaRiaNativeServer.start();
            } catch (MisaRiaServerException e) {
                // The port goes into the message; this exception is caught by the outer catch and
                // wrapped again.
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during start single local server listen on port:" +
                        baseMisaRiaNativeServer.getPort() + " caused by:", e);
            }
            try {
                commandMisaRiaNativeServer.start();
            } catch (MisaRiaServerException e) {
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during start local single command server listen on port:" +
                        commandMisaRiaNativeServer.getPort() + " caused by:", e);
            }

            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();

            // Only the base server is registered as the microservice Jrmc server.
            misaRiaSystemContainer.setMicroserviceJrmcMisaRiaNativeServer(baseMisaRiaNativeServer);

            // Runs only after both servers started successfully.
            misaRiaMicroserviceProcessConfiguration.after();

        } catch (Throwable throwable) {
            // Throwable is caught so that Errors, runtime exceptions and the load-strategy
            // exceptions above all leave as this checked exception, with the original as cause.
            throw new MisaRiaExternalJAVAConfigurationHelperException(
                    "an error occurred load microservice configuration caused by:"
                    ,
                    throwable
            );
        }
    }

}
