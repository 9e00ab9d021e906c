/*
 * Builds a servlet microservice configuration by reflection and runs its start sequence. The named
 * class is loaded through the given class loader and constructed with the servlet port, the
 * transmission port and the microservice name. The configuration then supplies the logger,
 * transmission entry point, servlet server and native transmission server, which are recorded in
 * the singleton reference container and the system container. The configuration's before() runs
 * first and after() runs last. Any failure in between reaches the caller as
 * MisaRiaYMLConfigurationHelperException.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.base;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.interfaces.container.system.MisaRiaSystemContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.process.configuration.microservice.servlet.MisaRiaServletMicroserviceProcessConfiguration;
import com.misaria.interfaces.server.base.MisaRiaBaseServer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MisaRiaBaseYMLServletConfigurationFileHelper {
    /**
     * Subclasses call this with a fixed class name. The named class must implement
     * MisaRiaServletMicroserviceProcessConfiguration and offer a public constructor taking
     * (Integer, Integer, String).
     */
    protected void loadConfigurationAndDoStartSequence(String configurationClassName, MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream out) throws MisaRiaYMLConfigurationHelperException {
        MisaRiaServletMicroserviceProcessConfiguration misaRiaServletMicroserviceProcessConfiguration;
        try {
            Class configurationClazz = classLoader.loadClass(configurationClassName);
            // getConstructor matches only a public constructor with exactly these parameter types,
            // so a constructor declared with int parameters would not match and ends in
            // NoSuchMethodException.
            Constructor ct = configurationClazz.getConstructor(Integer.class, Integer.class, String.class);
            Object[] parameters = new Object[3];
            // The argument order must follow the constructor signature: servlet port, then
            // transmission port, then microservice name.
            parameters[0] = misaRiaInitMicroserviceConfiguration.getServletPort();
            parameters[1] = misaRiaInitMicroserviceConfiguration.getTransmissionPort();
            parameters[2] = misaRiaInitMicroserviceConfiguration.getMicroserviceName();
            misaRiaServletMicroserviceProcessConfiguration = (MisaRiaServletMicroserviceProcessConfiguration) ct.newInstance(parameters);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            // The listed reflective failures are wrapped with their cause, so the caller sees a
            // single exception type.
            throw new MisaRiaYMLConfigurationHelperException("can not load configuration class caused by:", e);
        }
        try {
            // The reference container is fetched first so that each component can be recorded in
            // it as soon as it is obtained.
            MisaRiaReferenceContainer misaRiaReferenceContainer = (MisaRiaReferenceContainer) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaReferenceContainer.class);
            misaRiaServletMicroserviceProcessConfiguration.before();
            MisaRiaLogger misaRiaLogger = misaRiaServletMicroserviceProcessConfiguration.getMisaRiaLogger();
            // beforeLog is called before the logger is published to the system and reference
            // containers.
            misaRiaLogger.beforeLog();
            MisaRiaSystemContainer.getInstance().setMisaRiaLogger(misaRiaLogger);
            misaRiaReferenceContainer.setMisaRiaLogger(misaRiaLogger);
            MisaRiaEntryPoint misaRiaEntryPoint = misaRiaServletMicroserviceProcessConfiguration.getMisaRiaTransmissionEntryPoint();
            // The entry point is started and registered before the native server receives it, so
            // the server is handed an entry point that is already running.
            misaRiaEntryPoint.start();
            misaRiaReferenceContainer.setMisaRiaEntryPoints(new MisaRiaEntryPoint[]{misaRiaEntryPoint});
            MisaRiaServletServer misaRiaServletServer = misaRiaServletMicroserviceProcessConfiguration.getMisaRiaServletServer();
            MisaRiaNativeServer misaRiaNativeServer = misaRiaServletMicroserviceProcessConfiguration.getMisaRiaTransmissionServer();
            // Servers are stored in a fixed order: the servlet server at index 0 and the native
            // transmission server at index 1.
            misaRiaReferenceContainer.setMisaRiaBaseServers(new MisaRiaBaseServer[]{misaRiaServletServer, misaRiaNativeServer});
            // The class loader and the entry point are both set on the native server before
            // start() is called on it.
            misaRiaNativeServer.setCurrentThreadClassLoader(classLoader);
            misaRiaNativeServer.setMisaRiaEntryPoint(misaRiaEntryPoint);
            try {
                misaRiaNativeServer.start();
            } catch (MisaRiaServerException e) {
                // This exception is thrown inside the outer try, so the Throwable catch below
                // wraps it again. The message includes the native server's port.
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during start single local server listen on port:" + misaRiaNativeServer.getPort() + " caused by:", e);
            }
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            // Only the servlet server is stored in the system container; this method never calls
            // start on it.
            misaRiaSystemContainer.setMicroserviceServletServer(misaRiaServletServer);
            // after() runs only when every earlier step has succeeded.
            misaRiaServletMicroserviceProcessConfiguration.after();
        } catch (Throwable e) {
            // Catching Throwable also wraps runtime exceptions and errors, such as a
            // NullPointerException when one of the configuration getters returns null.
            throw new MisaRiaYMLConfigurationHelperException("an error occurred load microservice configuration caused by:", e);
        }
    }
}
