/*
 * Chooses a load strategy from the microservice type in the shared microservice container's
 * configuration and runs it with the given ports and print stream. NATIVE maps to the native
 * strategy and SERVLET to the servlet strategy. Any other type raises IllegalStateException before
 * anything is loaded. Strategy failures are rewrapped as this manager's checked exception, so
 * callers deal with a single checked type.
 */
package com.misaria.command.executor.microservice.loadstrategy.manager;

import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.jnative.MisaRiaMicroserviceNativeLoadStrategyImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.servlet.MisaRiaMicroserviceServletLoadStrategyImpl;
import com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy;
import com.misaria.command.executor.microservice.loadstrategy.manager.exception.MisaRiaMicroserviceLoadStrategyManagerException;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;

import java.io.PrintStream;

/**
 * microservice load strategy manager
 */
@MisaRiaSingleton
public class MisaRiaMicroserviceLoadStrategyManager {

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public void loadAndStartConfiguration(final MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration, final PrintStream printStream) throws MisaRiaMicroserviceLoadStrategyManagerException {
        // Starts as null. Every branch that does not throw assigns it, so it is non-null by the
        // try below.
        MisaRiaMicroserviceLoadStrategy misaRiaMicroserviceLoadStrategy = null;
        final MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
        // The configuration must already be held by the container. A null configuration or type
        // makes the next calls throw NullPointerException.
        final MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
        final MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType = misaRiaMicroserviceConfiguration.getMisaRiaCommonMicroserviceType();
        if (misaRiaCommonMicroserviceType.equals(MisaRiaCommonMicroserviceType.NATIVE)) {
            misaRiaMicroserviceLoadStrategy = new MisaRiaMicroserviceNativeLoadStrategyImpl(misaRiaMicroserviceServerPortsConfiguration);
        } else if (misaRiaCommonMicroserviceType.equals(MisaRiaCommonMicroserviceType.SERVLET)) {
            misaRiaMicroserviceLoadStrategy = new MisaRiaMicroserviceServletLoadStrategyImpl(misaRiaMicroserviceServerPortsConfiguration);
        } else {
            // Unchecked and not converted into the manager exception, so it passes straight
            // through to the caller.
            throw new IllegalStateException("can not find load microservice strategy based on microservice enums:" + misaRiaCommonMicroserviceType);
        }
        try {
            misaRiaMicroserviceLoadStrategy.loadConfigurationAndStartServers(printStream);
        } catch (final MisaRiaMicroserviceLoadStrategyException e) {
            // The strategy exception is kept as the cause, preserving the full failure chain.
            throw new MisaRiaMicroserviceLoadStrategyManagerException("an error occurred during loading microservice caused by:", e);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

}
