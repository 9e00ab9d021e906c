/*
 * Builds every component a servlet microservice process exposes, all of them once in the
 * constructor, and the getters only hand out those same instances. The constructor reads the
 * microservice name and servlet settings from the microservice container singleton, so that
 * container must already hold a configuration when this class is created. The one serializer is
 * shared by its getter and by the transmission entry point. That entry point is passed into the
 * native transmission server, so requests on the transmission port reach it. before and after do
 * nothing here.
 */
package com.misaria.configuration.microservice.impl.servlet;

import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.configuration.microservice.servlet.MisaRiaMicroserviceServletServerConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.impl.entrypoint.microservice.MisaRiaMicroserviceTransmissionEntryPointImpl;
import com.misaria.impl.logger.MisaRiaLoggerImpl;
import com.misaria.impl.manager.threadpool.MisaRiaThreadPoolManagerImpl;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.server.jnative.MisaRiaNativeServerImpl;
import com.misaria.impl.server.servlet.MisaRiaServletServerImpl;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.interfaces.configuration.microservice.servlet.MisaRiaMicroserviceServletConfiguration;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;

import java.io.File;

/**
 * The components of a SERVLET microservice process, on the ports its main server gave it: a logger writing
 * &lt;microservice&gt;/logs/microservice_platform.log, the Java serializer, a thread pool, the transmission entry point
 * behind a native server on 127.0.0.1, and the servlet server on 127.0.0.1 serving the servlets of the microservice's
 * servlet_configuration.yml under its context name, with the microservice folder as document base and
 * &lt;home&gt;/temp/servlet/&lt;microservice&gt;-&lt;servlet port&gt; as its base folder.
 */
public class MisaRiaMicroserviceServletProcessConfigurationImpl implements MisaRiaMicroserviceServletConfiguration {

    /**
     * Passed as the host of both the transmission server and the servlet server.
     */
    private static final String LOCAL_HOST = "127.0.0.1";

    private static final int LOG_LEVEL = 3;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the largest request frame the transmission entry point
     * is given to accept.
     */
    private static final int DEFAULT_MAX_REQUEST_SIZE_IN_BYTES = 10 * 1024 * 1024;

    private static final int THREAD_POOL_SIZE = 10;

    private static final int TRANSMISSION_MAX_THREADS = 10;

    /**
     * Passed to the servlet server as its thread count; the transmission server gets
     * TRANSMISSION_MAX_THREADS instead.
     */
    private static final int SERVLET_MAX_THREADS = 50;

    private final MisaRiaLogger misaRiaLogger;

    /**
     * Field initializers run before the constructor body, so this instance already exists when the
     * constructor passes it to the transmission entry point.
     */
    private final MisaRiaSerializer misaRiaSerializer = new MisaRiaJavaSerializerImpl();

    private final MisaRiaThreadPoolManager misaRiaThreadPoolManager = new MisaRiaThreadPoolManagerImpl(THREAD_POOL_SIZE);

    private final MisaRiaEntryPoint misaRiaTransmissionEntryPoint;

    private final MisaRiaNativeServer misaRiaTransmissionServer;

    private final MisaRiaServletServer misaRiaServletServer;

    /**
     * Both ports come from the caller; nothing here picks or checks them.
     */
    public MisaRiaMicroserviceServletProcessConfigurationImpl(Integer servletPort, Integer transmissionPort) {
        MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = MisaRiaMicroserviceContainer.getInstance().getMisaRiaMicroserviceConfiguration();
        String microserviceName = misaRiaMicroserviceConfiguration.getMicroserviceName();
        MisaRiaMicroserviceServletServerConfiguration servletServerConfiguration = misaRiaMicroserviceConfiguration.getServletServer();
        // The microservice directory is the document base of the servlet server and the parent of
        // the logs folder.
        File microserviceDirectory = MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName);
        misaRiaLogger = new MisaRiaLoggerImpl(new File(new File(microserviceDirectory, "logs"), "microservice_platform.log"), LOG_LEVEL);
        misaRiaTransmissionEntryPoint = new MisaRiaMicroserviceTransmissionEntryPointImpl(misaRiaSerializer, DEFAULT_MAX_REQUEST_SIZE_IN_BYTES);
        // Server names get a suffix per role, e.g. microservice "orders" gives
        // "orders-transmission" here and "orders-servlet" below.
        misaRiaTransmissionServer = new MisaRiaNativeServerImpl(microserviceName + "-transmission", MisaRiaEntryPointType.TRANSMISSION,
                LOCAL_HOST, transmissionPort, TRANSMISSION_MAX_THREADS, true, misaRiaTransmissionEntryPoint);
        // The servlet port is part of the folder name, e.g. "orders" on port 8081 uses
        // temp/servlet/orders-8081, so two processes of one microservice on different ports get
        // separate base folders.
        File baseDirectory = new File(new File(MisaRiaFileUtil.getMainServerTempDirectory(), "servlet"), microserviceName + "-" + servletPort);
        misaRiaServletServer = new MisaRiaServletServerImpl(microserviceName + "-servlet", LOCAL_HOST, servletPort, SERVLET_MAX_THREADS,
                true, baseDirectory, microserviceDirectory, servletServerConfiguration.getContextName(), servletServerConfiguration.getServlets());
    }

    /**
     * Both lifecycle hooks are empty; all setup happens in the constructor.
     */
    @Override
    public void before() {
    }

    @Override
    public void after() {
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
    public MisaRiaThreadPoolManager getMisaRiaThreadPoolManager() {
        return misaRiaThreadPoolManager;
    }

    @Override
    public MisaRiaEntryPoint getMisaRiaTransmissionEntryPoint() {
        return misaRiaTransmissionEntryPoint;
    }

    @Override
    public MisaRiaNativeServer getMisaRiaTransmissionServer() {
        return misaRiaTransmissionServer;
    }

    @Override
    public MisaRiaServletServer getMisaRiaServletServer() {
        return misaRiaServletServer;
    }
}
