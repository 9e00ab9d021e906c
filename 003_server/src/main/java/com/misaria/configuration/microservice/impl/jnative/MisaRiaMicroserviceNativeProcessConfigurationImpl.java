/*
 * Built in one constructor that reads the microservice name from MisaRiaMicroserviceContainer and
 * uses it both to find the log directory and to name the three native servers. The constructor
 * pairs each entry point with its server on the port passed in. Only the transmission entry point
 * and the service processor receive the shared serializer. before does nothing, and after reports
 * the three ports to the print stream if one was given. The getters return the same objects on
 * every call.
 */
package com.misaria.configuration.microservice.impl.jnative;

import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.impl.container.application.MisaRiaApplicationContainerImpl;
import com.misaria.impl.entrypoint.microservice.MisaRiaMicroserviceQueueEntryPointImpl;
import com.misaria.impl.entrypoint.microservice.MisaRiaMicroserviceRmcEntryPointImpl;
import com.misaria.impl.entrypoint.microservice.MisaRiaMicroserviceTransmissionEntryPointImpl;
import com.misaria.impl.logger.MisaRiaLoggerImpl;
import com.misaria.impl.manager.threadpool.MisaRiaThreadPoolManagerImpl;
import com.misaria.impl.processor.MisaRiaServiceProcessorImpl;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.server.jnative.MisaRiaNativeServerImpl;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.interfaces.configuration.microservice.jnative.MisaRiaMicroserviceNativeConfiguration;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.File;
import java.io.PrintStream;

/**
 * The components of a NATIVE microservice process, on the ports its main server gave it: a logger writing
 * &lt;microservice&gt;/logs/microservice_platform.log, the Java serializer, a thread pool, the application container
 * with its service processor, and the JLRMC, transmission and queue entry points, each behind a native server on
 * 127.0.0.1.
 */
public class MisaRiaMicroserviceNativeProcessConfigurationImpl implements MisaRiaMicroserviceNativeConfiguration {

    private static final String LOCAL_HOST = "127.0.0.1";

    private static final int LOG_LEVEL = 3;

    /**
     * 10 * 1024 * 1024 = 10485760 bytes, applied to all three entry points.
     */
    private static final int DEFAULT_MAX_REQUEST_SIZE_IN_BYTES = 10 * 1024 * 1024;

    /**
     * Size given to the thread pool manager, separate from the per-server thread limits below.
     */
    private static final int THREAD_POOL_SIZE = 10;

    private static final int TRANSMISSION_MAX_THREADS = 10;

    /**
     * The RMC and queue servers allow 50 threads each; transmission allows 10.
     */
    private static final int RMC_MAX_THREADS = 50;

    private static final int QUEUE_MAX_THREADS = 50;

    /**
     * May be null, in which case after prints nothing.
     */
    private final PrintStream printStream;

    private final MisaRiaLogger misaRiaLogger;

    private final MisaRiaSerializer misaRiaSerializer = new MisaRiaJavaSerializerImpl();

    private final MisaRiaThreadPoolManager misaRiaThreadPoolManager = new MisaRiaThreadPoolManagerImpl(THREAD_POOL_SIZE);

    private final MisaRiaApplicationContainer misaRiaApplicationContainer = new MisaRiaApplicationContainerImpl();

    /**
     * Receives the same serializer instance as the transmission entry point.
     */
    private final MisaRiaServiceProcessor misaRiaServiceProcessor = new MisaRiaServiceProcessorImpl(misaRiaSerializer);

    private final MisaRiaEntryPoint misaRiaRmcEntryPoint;

    private final MisaRiaEntryPoint misaRiaTransmissionEntryPoint;

    private final MisaRiaEntryPoint misaRiaQueueEntryPoint;

    private final MisaRiaNativeServer misaRiaRmcServer;

    private final MisaRiaNativeServer misaRiaTransmissionServer;

    private final MisaRiaNativeServer misaRiaQueueServer;

    public MisaRiaMicroserviceNativeProcessConfigurationImpl(Integer jlrmcPort, Integer queuePort, Integer transmissionPort,
                                                             PrintStream printStream) {
        this.printStream = printStream;
        // The container must already hold the microservice configuration, since its name drives
        // the log path and the server names.
        String microserviceName = MisaRiaMicroserviceContainer.getInstance().getMisaRiaMicroserviceConfiguration().getMicroserviceName();
        File microserviceDirectory = MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName);
        // For a microservice named orders the file is <orders
        // directory>/logs/microservice_platform.log.
        misaRiaLogger = new MisaRiaLoggerImpl(new File(new File(microserviceDirectory, "logs"), "microservice_platform.log"), LOG_LEVEL);
        misaRiaRmcEntryPoint = new MisaRiaMicroserviceRmcEntryPointImpl(DEFAULT_MAX_REQUEST_SIZE_IN_BYTES);
        misaRiaTransmissionEntryPoint = new MisaRiaMicroserviceTransmissionEntryPointImpl(misaRiaSerializer, DEFAULT_MAX_REQUEST_SIZE_IN_BYTES);
        misaRiaQueueEntryPoint = new MisaRiaMicroserviceQueueEntryPointImpl(DEFAULT_MAX_REQUEST_SIZE_IN_BYTES);
        // Server names append a suffix to the microservice name, e.g. orders-jlrmc,
        // orders-transmission and orders-queue.
        misaRiaRmcServer = new MisaRiaNativeServerImpl(microserviceName + "-jlrmc", MisaRiaEntryPointType.JLRMC, LOCAL_HOST,
                jlrmcPort, RMC_MAX_THREADS, true, misaRiaRmcEntryPoint);
        misaRiaTransmissionServer = new MisaRiaNativeServerImpl(microserviceName + "-transmission", MisaRiaEntryPointType.TRANSMISSION,
                LOCAL_HOST, transmissionPort, TRANSMISSION_MAX_THREADS, true, misaRiaTransmissionEntryPoint);
        misaRiaQueueServer = new MisaRiaNativeServerImpl(microserviceName + "-queue", MisaRiaEntryPointType.QUEUE, LOCAL_HOST,
                queuePort, QUEUE_MAX_THREADS, true, misaRiaQueueEntryPoint);
    }

    @Override
    public void before() {
    }

    @Override
    public void after() {
        // A null stream makes after a no-op.
        if (printStream != null) {
            // Reads the ports back from the servers, e.g. "jlrmc port:9001 queue port:9002
            // transmission port:9003".
            printStream.println("jlrmc port:" + misaRiaRmcServer.getPort() + " queue port:" + misaRiaQueueServer.getPort()
                    + " transmission port:" + misaRiaTransmissionServer.getPort());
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
    public MisaRiaApplicationContainer getMisaRiaApplicationContainer() {
        return misaRiaApplicationContainer;
    }

    @Override
    public MisaRiaServiceProcessor getMisaRiaServiceProcessor() {
        return misaRiaServiceProcessor;
    }

    @Override
    public MisaRiaEntryPoint getMisaRiaRmcEntryPoint() {
        return misaRiaRmcEntryPoint;
    }

    @Override
    public MisaRiaEntryPoint getMisaRiaQueueEntryPoint() {
        return misaRiaQueueEntryPoint;
    }

    @Override
    public MisaRiaNativeServer getMisaRiaRmcServer() {
        return misaRiaRmcServer;
    }

    @Override
    public MisaRiaNativeServer getMisaRiaQueueServer() {
        return misaRiaQueueServer;
    }
}
