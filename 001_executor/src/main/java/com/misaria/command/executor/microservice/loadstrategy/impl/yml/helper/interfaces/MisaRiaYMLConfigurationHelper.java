/*
 * Common contract for the YML start helpers. Each helper builds a configuration from the init
 * settings and class loader and starts the microservice, reporting any failure as
 * MisaRiaYMLConfigurationHelperException.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;

import java.io.PrintStream;

public interface MisaRiaYMLConfigurationHelper {
    void loadConfigurationAndStart(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream out) throws MisaRiaYMLConfigurationHelperException;
}
