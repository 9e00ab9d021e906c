/*
 * Describes how a native microservice process is assembled: a logger, a serializer, a thread pool
 * manager, an application container and a service processor. It also provides three entry point
 * and native server pairs, one each for transmission, rmc and queue traffic.
 */
package com.misaria.interfaces.configuration.microservice.jnative;

import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

public interface MisaRiaMicroserviceNativeConfiguration {

    void before();

    void after();

    MisaRiaLogger getMisaRiaLogger();

    MisaRiaSerializer getMisaRiaSerializer();

    MisaRiaThreadPoolManager getMisaRiaThreadPoolManager();

    /**
     * Each entry-point getter has a matching server getter. MisaRiaEntryPoint lets a service
     * processor and a serialization type be set on the entry point.
     */
    MisaRiaEntryPoint getMisaRiaTransmissionEntryPoint();

    MisaRiaNativeServer getMisaRiaTransmissionServer();

    MisaRiaApplicationContainer getMisaRiaApplicationContainer();

    MisaRiaServiceProcessor getMisaRiaServiceProcessor();

    MisaRiaEntryPoint getMisaRiaRmcEntryPoint();

    MisaRiaEntryPoint getMisaRiaQueueEntryPoint();

    MisaRiaNativeServer getMisaRiaRmcServer();

    MisaRiaNativeServer getMisaRiaQueueServer();
}
