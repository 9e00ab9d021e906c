package com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.interfaces;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.exception.MisaRiaExternalJAVAConfigurationHelperException;

/**
 * Interface defines external java helper
 * @param <CONFIG_INTERFACE> interface for config
 */
public interface MisaRiaExternalJAVAConfigurationHelper<CONFIG_INTERFACE> {

    /**
     * Method loads external java configuration and starts servers
     * @param config init configuration
     * @param misaRiaInitMicroserviceConfiguration init {@link MisaRiaInitMicroserviceConfiguration}
     * @param threadClassLoader classLoader of current thread
     * @throws MisaRiaExternalJAVAConfigurationHelperException in case of any exception
     */
    void loadConfigurationAndStartServers(CONFIG_INTERFACE config, MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration, ClassLoader threadClassLoader) throws MisaRiaExternalJAVAConfigurationHelperException;

}
