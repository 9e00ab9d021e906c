/*
 * Loads a servlet microservice configuration class by name through the supplied class loader and
 * builds it with the servlet and transmission ports from the inherited ports configuration. It
 * then starts the configuration's components and registers them in the process-wide system
 * container: logger, serializer, thread pool manager, transmission entry point and servers. The
 * order of calls matters. The unique string is set first and before() runs next. Each component is
 * started before it is registered, the transmission server starts before the server array is
 * published, and after() runs last.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.servlet;

import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.base.MisaRiaBaseMicroserviceLoadStategyImpl;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.util.security.MisaRiaSecurityUtil;
import com.misaria.interfaces.configuration.microservice.servlet.MisaRiaMicroserviceServletConfiguration;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Servlet variant of the base load strategy, overriding only the configuration-and-start step.
 */
public class MisaRiaMicroserviceServletLoadStrategyImpl extends MisaRiaBaseMicroserviceLoadStategyImpl {


    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice servlet load strategy impl
     *
     * @param misaRiaMicroserviceServerPortsConfiguration microservice server ports configuration
     */
    public MisaRiaMicroserviceServletLoadStrategyImpl(final MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration) {
        super(misaRiaMicroserviceServerPortsConfiguration);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadConfigurationAndStart(final ClassLoader classLoader, final PrintStream printStream) throws MisaRiaMicroserviceLoadStrategyException {
        final Class<?> misaRiaMicroserviceConfigurationImplClass;
        final MisaRiaMicroserviceServletConfiguration misaRiaMicroserviceServletProcessConfiguration;
        try {
            // The class is resolved by name from the given loader, so it only has to be visible to
            // that loader. A missing class raises ClassNotFoundException, which is wrapped below.
            misaRiaMicroserviceConfigurationImplClass = classLoader.loadClass("com.misaria.configuration.microservice.impl.servlet.MisaRiaMicroserviceServletProcessConfigurationImpl");
            // The implementation needs a public constructor with two boxed Integer parameters; one
            // taking primitive ints would not match and raises NoSuchMethodException.
            final Constructor<?> constructor = misaRiaMicroserviceConfigurationImplClass.getConstructor(Integer.class, Integer.class);
            // The servlet port is passed first and the transmission port second, matching the
            // constructor's parameter order.
            misaRiaMicroserviceServletProcessConfiguration = (MisaRiaMicroserviceServletConfiguration) constructor.newInstance(super.misaRiaMicroserviceServerPortsConfiguration.getServletPort(), super.misaRiaMicroserviceServerPortsConfiguration.getTransmissionPort());
        } catch (final NoSuchMethodException |
                       InstantiationException |
                       IllegalAccessException |
                       InvocationTargetException |
                       ClassNotFoundException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("can not load microservice configuration class caused by:", e);
        }
        // Second phase: everything from here on is wrapped by the Throwable catch at the end.
        try {
            final MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            // A secure random UUID hex string with the current nanoTime appended, set before any
            // configuration hook runs.
            misaRiaSystemContainer.setUniqueString(MisaRiaSecurityUtil.getUUIDSecureRandomHexString() + String.valueOf(System.nanoTime()));
            misaRiaMicroserviceServletProcessConfiguration.before();
            final MisaRiaLogger misaRiaLogger = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaLogger();
            // beforeLog is called on the logger before it is published in the container.
            misaRiaLogger.beforeLog();
            misaRiaSystemContainer.setMisaRiaLogger(misaRiaLogger);
            final MisaRiaSerializer misaRiaSerializer = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaSerializer();
            misaRiaSystemContainer.setMisaRiaSerializer(misaRiaSerializer);
            final MisaRiaThreadPoolManager misaRiaThreadPoolManager = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaThreadPoolManager();
            // The pool is started before registration, so the container only ever holds a started
            // manager.
            misaRiaThreadPoolManager.start();
            misaRiaSystemContainer.setMisaRiaMicroserviceThreadPoolManager(misaRiaThreadPoolManager);
            final MisaRiaEntryPoint misaRiaTransmissionEntryPoint = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaTransmissionEntryPoint();
            misaRiaTransmissionEntryPoint.start();
            // The container receives a one-element array holding only the transmission entry
            // point.
            misaRiaSystemContainer.setMisaRiaMicroserviceEntryPoints(new MisaRiaEntryPoint[]{misaRiaTransmissionEntryPoint});
            final MisaRiaServletServer misaRiaServletServer = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaServletServer();
            // Both servers get the same class loader that loaded the configuration class.
            misaRiaServletServer.setClassLoader(classLoader);
            final MisaRiaNativeServer misaRiaTransmissionServer = misaRiaMicroserviceServletProcessConfiguration.getMisaRiaTransmissionServer();
            misaRiaTransmissionServer.setClassLoader(classLoader);
            // The transmission server is bound to the entry point started above.
            misaRiaTransmissionServer.setMisaRiaEntryPoint(misaRiaTransmissionEntryPoint);
            try {
                // Only the transmission server is started in this method; the servlet server is
                // only configured and registered.
                misaRiaTransmissionServer.start();
            } catch (final MisaRiaServerException e) {
                // The message carries the port reported by the transmission server so the failing
                // listener can be identified.
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during starting transmission server listen on port:" + misaRiaTransmissionServer.getPort() + " caused by:", e);
            }
            // The transmission server is always first; the servlet server is second when flagged.
            // For example, a false flag yields an array of length one.
            final List<MisaRiaServer> misaRiaServers = new ArrayList<>();
            misaRiaServers.add(misaRiaTransmissionServer);
            // The servlet server joins the server array only when flagged to start on main server
            // initialize. It is still registered in the system container below either way.
            if (misaRiaServletServer.isStartOnMainServerInitialize()) {
                misaRiaServers.add(misaRiaServletServer);
            }
            final MisaRiaServer[] misaRiaServerArray = misaRiaServers.toArray(new MisaRiaServer[misaRiaServers.size()]);
            misaRiaSystemContainer.setMisaRiaServers(misaRiaServerArray);
            misaRiaSystemContainer.setMicroserviceServletServer(misaRiaServletServer);
            misaRiaSystemContainer.setMicroserviceTransmissionNativeServer(misaRiaTransmissionServer);
            // after() runs only once every registration above has succeeded.
            misaRiaMicroserviceServletProcessConfiguration.after();
        } catch (final Throwable th) {
            // Because this catches Throwable, the exception thrown for a failed transmission
            // server start ends up wrapped a second time here.
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred load microservice configuration class caused by:", th);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

}
