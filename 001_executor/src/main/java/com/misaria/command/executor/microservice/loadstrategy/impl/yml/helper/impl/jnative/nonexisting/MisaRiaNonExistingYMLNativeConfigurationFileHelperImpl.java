/*
 * Starts a microservice through the native path when no configuration file exists. Its one method
 * passes a fixed, fully qualified configuration class name, along with the caller's init
 * configuration, class loader and print stream, to the inherited start sequence.
 * MisaRiaYMLNativeLoadStrategyImpl picks this helper when the configured file name is exactly
 * "empty".
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.nonexisting;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.base.MisaRiaBaseYMLNativeConfigurationFileHelper;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.io.PrintStream;

public class MisaRiaNonExistingYMLNativeConfigurationFileHelperImpl extends MisaRiaBaseYMLNativeConfigurationFileHelper implements MisaRiaYMLConfigurationHelper {
    @Override
    public void loadConfigurationAndStart(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream printStream) throws MisaRiaYMLConfigurationHelperException {
        // The name is passed as text, so the class is not referenced at compile time and a wrong
        // name surfaces only when the inherited sequence uses it.
        super.loadConfigurationAndDoStartSequence("com.misaria.configuration.microservice.yml.impl.jnative.nonexisting.MisaRiaNonExistingYMLNativeMicroserviceProcessConfigurationImpl", misaRiaInitMicroserviceConfiguration, classLoader, printStream);
    }
}
