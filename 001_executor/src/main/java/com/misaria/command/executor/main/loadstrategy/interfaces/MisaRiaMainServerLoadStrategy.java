/*
 * Contract for loading the main-server configuration and for reloading the process manager's
 * configuration; the manager receives an implementation by injection.
 */
package com.misaria.command.executor.main.loadstrategy.interfaces;

import com.misaria.command.executor.main.loadstrategy.exception.MisaRiaMainServerLoadStrategyException;
import com.misaria.interfaces.configuration.mainserver.MisaRiaMainServerProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;

import java.io.PrintStream;

/**
 * Both calls report failure only as MisaRiaMainServerLoadStrategyException. The stream is handed
 * through to the implementation.
 */
public interface MisaRiaMainServerLoadStrategy {

    /**
     * Returns the configuration whose components the caller then publishes and starts.
     */
    MisaRiaMainServerProcessConfiguration loadAndGetMisaRiaGlobalMultiProcessConfiguration(PrintStream printStream) throws MisaRiaMainServerLoadStrategyException;

    /**
     * Returns the process manager after its process configuration has been reloaded.
     */
    MisaRiaMicroserviceProcessManager reLoadConfigurationAndGetMisaRiaMultiProcessManager(PrintStream printStream) throws MisaRiaMainServerLoadStrategyException;

}
