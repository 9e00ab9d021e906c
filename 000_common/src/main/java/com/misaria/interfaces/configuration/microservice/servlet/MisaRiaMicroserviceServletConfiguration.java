/*
 * Configuration for a servlet-based microservice. Unlike the native variant, it has only the
 * transmission entry point and server pair, plus a servlet server, and no container, service
 * processor, rmc or queue parts.
 */
package com.misaria.interfaces.configuration.microservice.servlet;

import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;

public interface MisaRiaMicroserviceServletConfiguration {

    void before();

    void after();

    MisaRiaLogger getMisaRiaLogger();

    MisaRiaSerializer getMisaRiaSerializer();

    MisaRiaThreadPoolManager getMisaRiaThreadPoolManager();

    MisaRiaEntryPoint getMisaRiaTransmissionEntryPoint();

    MisaRiaNativeServer getMisaRiaTransmissionServer();

    MisaRiaServletServer getMisaRiaServletServer();
}
