/*
 * Starts a microservice through the native path when the configuration file exists. Its one method
 * hands a fixed, fully qualified configuration class name, along with the caller's init
 * configuration, class loader and print stream, to the inherited start sequence.
 * MisaRiaYMLNativeLoadStrategyImpl picks this helper when the configured file name is exactly
 * "configuration.yml".
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.existing;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.base.MisaRiaBaseYMLNativeConfigurationFileHelper;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.io.PrintStream;

public class MisaRiaExistingYMLNativeConfigurationFileHelperImpl extends MisaRiaBaseYMLNativeConfigurationFileHelper implements MisaRiaYMLConfigurationHelper {
    @Override
    public void loadConfigurationAndStart(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream printStream) throws MisaRiaYMLConfigurationHelperException {
        // The class name is a plain string, so a mistyped name is not caught at compile time; it
        // only shows up when the inherited sequence uses it.
        super.loadConfigurationAndDoStartSequence("com.misaria.configuration.microservice.yml.impl.jnative.existing.MisaRiaExistingYMLNativeMicroserviceProcessConfigurationImpl", misaRiaInitMicroserviceConfiguration, classLoader, printStream);
    }
}
