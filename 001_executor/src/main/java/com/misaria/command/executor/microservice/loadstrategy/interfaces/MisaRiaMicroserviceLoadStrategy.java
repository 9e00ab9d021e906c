package com.misaria.command.executor.microservice.loadstrategy.interfaces;

import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;

import java.io.PrintStream;

/**
 * microservice load servers and configuration strategy
 */
public interface MisaRiaMicroserviceLoadStrategy {

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * load microservice implementation jar class loader
     * load microservice configuration class
     * execute microservice configuration methods
     * start microservice configuration services and configuration servers
     *
     * @param printStream print stream for print on console
     * @throws MisaRiaMicroserviceLoadStrategyException throw if the process can not load or load the wrong configuration
     */
    void loadConfigurationAndStartServers(final PrintStream printStream) throws MisaRiaMicroserviceLoadStrategyException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////

}
