/*
 * Starts a microservice through the servlet path for the existing-configuration case. It hands
 * that configuration's fixed class name, plus the caller's init configuration, class loader and
 * output stream, to the inherited sequence in MisaRiaBaseYMLServletConfigurationFileHelper. That
 * sequence loads the named class, constructs it with the servlet port, the transmission port and
 * the microservice name, and starts its entry point and native server.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.existing;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.base.MisaRiaBaseYMLServletConfigurationFileHelper;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.io.PrintStream;

public class MisaRiaExistingYMLServletConfigurationFileHelperImpl extends MisaRiaBaseYMLServletConfigurationFileHelper implements MisaRiaYMLConfigurationHelper {
    @Override
    public void loadConfigurationAndStart(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream out) throws MisaRiaYMLConfigurationHelperException {
        super.loadConfigurationAndDoStartSequence("com.misaria.configuration.microservice.yml.impl.servlet.existing.MisaRiaExistingYMLServletMicroserviceProcessConfigurationImpl", misaRiaInitMicroserviceConfiguration, classLoader, out);
    }
}
