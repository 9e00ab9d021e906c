package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.base;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.container.system.MisaRiaSystemContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.process.configuration.microservice.jnative.MisaRiaNativeMicroserviceProcessConfiguration;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.processor.inner.MisaRiaInnerServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base class for native YML configuration helpers which loads the configuration class
 */
public class MisaRiaBaseYMLNativeConfigurationFileHelper {

    /**
     * Method responsible for load configuration from configuration class and then start its parts:<br>
     * - do before configuration stage<br>
     * - init logger, serializer, application container and service processors<br>
     * - init and start {@link MisaRiaEntryPoint}s<br>
     * - init {@link MisaRiaNativeServer}s and start the transmission server<br>
     * - do after configuration stage<br>
     * - do all related <b>MisaRia</b> structure initialization by itself like: {@link MisaRiaSystemContainer}, {@link MisaRiaReferenceContainer}, etc.
     * @param configurationFileClassName conf class name
     * @param misaRiaInitMicroserviceConfiguration init {@link MisaRiaInitMicroserviceConfiguration}
     * @param misaRiaClassLoader {@link ClassLoader}
     * @param printStream {@link PrintStream}
     * @throws MisaRiaYMLConfigurationHelperException in case of any exception
     */
    protected void loadConfigurationAndDoStartSequence(String configurationFileClassName, MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader misaRiaClassLoader, PrintStream printStream) throws MisaRiaYMLConfigurationHelperException {
        // load configuration file
        MisaRiaNativeMicroserviceProcessConfiguration misaRiaMicroserviceProcessConfiguration = null;
        // If the configuration class cannot be instantiated, the method fails before any container
        // is touched.
        try {
            // The class is loaded through the supplied class loader rather than this class's own
            // loader, so it must be visible on that loader.
            Class<?> misaRiaConfigurationClass = misaRiaClassLoader.loadClass(configurationFileClassName);
            // The configuration class needs a public constructor with exactly these parameter
            // types. The three ports are all Integer, so swapping the name, jlrmc, queue or
            // transmission port order is not caught when compiling.
            Constructor<?> classConstructor = misaRiaConfigurationClass.getConstructor(String.class, Integer.class, Integer.class, Integer.class, PrintStream.class);

            // instantiate parts
            misaRiaMicroserviceProcessConfiguration = (MisaRiaNativeMicroserviceProcessConfiguration) classConstructor.newInstance(
                    // name
                    misaRiaInitMicroserviceConfiguration.getMicroserviceName(),
                    //ports
                    misaRiaInitMicroserviceConfiguration.getJlrmcPort(),
                    misaRiaInitMicroserviceConfiguration.getQueuePort(),
                    misaRiaInitMicroserviceConfiguration.getTransmissionPort(),
                    printStream
            );

        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            // Failures thrown inside the configuration constructor arrive here wrapped in
            // InvocationTargetException.
            throw new MisaRiaYMLConfigurationHelperException("can not load configuration class caused by:", e);
        }

        // do required init logic
        try {
            // keep container
            MisaRiaReferenceContainer misaRiaReferenceContainer = (MisaRiaReferenceContainer) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaReferenceContainer.class);

            // then do before configuration
            misaRiaMicroserviceProcessConfiguration.before();

            // get logger perform init and set in container
            MisaRiaLogger misaRiaLogger = misaRiaMicroserviceProcessConfiguration.getMisaRiaLogger();
            // The logger is prepared before it is published to both containers, so later steps can
            // use it.
            misaRiaLogger.beforeLog();
            MisaRiaSystemContainer.getInstance().setMisaRiaLogger(misaRiaLogger);
            misaRiaReferenceContainer.setMisaRiaLogger(misaRiaLogger);

            // from same config take MisaRiaSerializer
            MisaRiaSerializer misaRiaSerializer = misaRiaMicroserviceProcessConfiguration.getMisaRiaSerializer();
            MisaRiaSystemContainer.getInstance().setMisaRiaSerializer(misaRiaSerializer);
            misaRiaReferenceContainer.setMisaRiaSerializer(misaRiaSerializer);

            // next take and set Application container
            MisaRiaApplicationContainer misaRiaApplicationContainer = misaRiaMicroserviceProcessConfiguration.getMisaRiaApplicationContainer();
            MisaRiaSystemContainer.getInstance().setMisaRiaApplicationContainer(misaRiaApplicationContainer);
            misaRiaReferenceContainer.setMisaRiaApplicationContainer(misaRiaApplicationContainer);

            // take MisaRiaInnerServiceProcessor and set to system container
            MisaRiaInnerServiceProcessor misaRiaInnerServiceProcessor = misaRiaMicroserviceProcessConfiguration.getMisaRiaInnerServiceProcessor();
            // The inner service processor is set only in the system container, not in the
            // reference container.
            MisaRiaSystemContainer.getInstance().setMisaRiaInnerServiceProcessor(misaRiaInnerServiceProcessor);

            // load MisaRiaServiceProcessor and set Application container into it
            MisaRiaServiceProcessor misaRiaServiceProcessor = misaRiaMicroserviceProcessConfiguration.getMisaRiaServiceProcessor();
            // The service processor receives the same application container instance that was
            // registered above.
            misaRiaServiceProcessor.setMisaRiaApplicationContainer(misaRiaApplicationContainer);
            MisaRiaSystemContainer.getInstance().setMisaRiaServiceProcessor(misaRiaServiceProcessor);

            // entry points load, init and start
            MisaRiaEntryPoint misaRiaRmcEntryPoint = misaRiaMicroserviceProcessConfiguration.getMisaRiaRmcEntryPoint();
            misaRiaRmcEntryPoint.setMisaRiaServiceProcessor(misaRiaServiceProcessor);
            // Entry points are started here, before any server is bound to them. Only the
            // transmission entry point is started without a service processor.
            misaRiaRmcEntryPoint.start();
            MisaRiaEntryPoint misaRiaTransmissionEntryPoint = misaRiaMicroserviceProcessConfiguration.getMisaRiaTransmissionEntryPoint();
            misaRiaTransmissionEntryPoint.start();
            MisaRiaEntryPoint misaRiaQueueEntryPoint = misaRiaMicroserviceProcessConfiguration.getMisaRiaQueueEntryPoint();
            misaRiaQueueEntryPoint.setMisaRiaServiceProcessor(misaRiaServiceProcessor);
            misaRiaQueueEntryPoint.start();

            // add entry points to reference container
            MisaRiaEntryPoint[] misaRiaEntryPoints = {
                misaRiaRmcEntryPoint,
                misaRiaTransmissionEntryPoint,
                misaRiaQueueEntryPoint
            };
            // The array order is RMC, transmission, queue, matching the server array below.
            misaRiaReferenceContainer.setMisaRiaEntryPoints(misaRiaEntryPoints);


            // jnative servers
            MisaRiaNativeServer misaRiaNativeServerRMCServer = misaRiaMicroserviceProcessConfiguration.getMisaRiaRmcServer();
            MisaRiaNativeServer misaRiaNativeServerTransmissionServer = misaRiaMicroserviceProcessConfiguration.getMisaRiaTransmissionServer();
            MisaRiaNativeServer misaRiaNativeServerQueueServer = misaRiaMicroserviceProcessConfiguration.getMisaRiaQueueServer();
            MisaRiaNativeServer[] misaRiaNativeMicroserviceServers = {
                misaRiaNativeServerRMCServer,
                misaRiaNativeServerTransmissionServer,
                misaRiaNativeServerQueueServer
            };

            // add jnative servers to reference container
            misaRiaReferenceContainer.setMisaRiaBaseServers(misaRiaNativeMicroserviceServers);

            // Each server is bound to the microservice class loader and to its matching entry
            // point.
            misaRiaNativeServerRMCServer.setCurrentThreadClassLoader(misaRiaClassLoader);
            misaRiaNativeServerRMCServer.setMisaRiaEntryPoint(misaRiaRmcEntryPoint);

            misaRiaNativeServerTransmissionServer.setCurrentThreadClassLoader(misaRiaClassLoader);
            misaRiaNativeServerTransmissionServer.setMisaRiaEntryPoint(misaRiaTransmissionEntryPoint);

            misaRiaNativeServerQueueServer.setCurrentThreadClassLoader(misaRiaClassLoader);
            misaRiaNativeServerQueueServer.setMisaRiaEntryPoint(misaRiaQueueEntryPoint);

            // only the transmission server is started here
            try {
                // Only the transmission server is started here. The RMC and queue servers are
                // handed to the system container without being started.
                misaRiaNativeServerTransmissionServer.start();
            } catch (MisaRiaServerException e) {
                // This exception is caught by the outer catch and wrapped again as
                // MisaRiaYMLConfigurationHelperException.
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during start single local server listen on port:" + misaRiaNativeServerTransmissionServer.getPort() + " caused by:", e);
            }

            // send Microservice configuration to system container
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            // The transmission server is not set in the system container. It is reachable only
            // through the reference container's server array.
            misaRiaSystemContainer.setMicroserviceJrmcMisaRiaNativeServer(misaRiaNativeServerRMCServer);
            misaRiaSystemContainer.setMicroserviceQueueMisaRiaNativeServer(misaRiaNativeServerQueueServer);

            // do at the end after load logic
            misaRiaMicroserviceProcessConfiguration.after();

        } catch (Throwable throwable) {
            // Any Throwable, including runtime exceptions and errors, is wrapped here. Entry
            // points and containers already set before the failure stay as they are.
            throw new MisaRiaYMLConfigurationHelperException("an error occurred load microservice configuration caused by:", throwable);
        }


    }
}
