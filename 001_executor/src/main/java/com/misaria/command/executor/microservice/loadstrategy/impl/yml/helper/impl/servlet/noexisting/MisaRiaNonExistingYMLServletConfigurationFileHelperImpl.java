/*
 * Starts a microservice through the servlet path for the non-existing-configuration case. It hands
 * that configuration's fixed class name, plus the caller's init configuration, class loader and
 * output stream, to the inherited sequence in MisaRiaBaseYMLServletConfigurationFileHelper. That
 * sequence builds the named class by reflection from the servlet port, the transmission port and
 * the microservice name, then starts its entry point and native server.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.noexisting;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.base.MisaRiaBaseYMLServletConfigurationFileHelper;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.io.PrintStream;

public class MisaRiaNonExistingYMLServletConfigurationFileHelperImpl extends MisaRiaBaseYMLServletConfigurationFileHelper implements MisaRiaYMLConfigurationHelper {
    @Override
    public void loadConfigurationAndStart(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader classLoader, PrintStream out) throws MisaRiaYMLConfigurationHelperException {
        super.loadConfigurationAndDoStartSequence("com.misaria.configuration.microservice.yml.impl.servlet.nonexisting.MisaRiaNonExistingYMLServletMicroserviceProcessConfigurationImpl", misaRiaInitMicroserviceConfiguration, classLoader, out);
    }
}
