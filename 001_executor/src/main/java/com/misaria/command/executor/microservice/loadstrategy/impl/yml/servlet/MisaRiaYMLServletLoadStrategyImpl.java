/*
 * Picks the YAML configuration helper for a servlet microservice, based on the configuration file
 * name in the init configuration. The name must exactly match one of two fixed keys; any other
 * name raises an exception.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.servlet;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.base.MisaRiaBaseYMLLoadStategyImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.existing.MisaRiaExistingYMLServletConfigurationFileHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.servlet.noexisting.MisaRiaNonExistingYMLServletConfigurationFileHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.util.HashMap;
import java.util.Map;

public class MisaRiaYMLServletLoadStrategyImpl extends MisaRiaBaseYMLLoadStategyImpl {

    /**
     * Each instance fills this map once, through an initializer block. Keys match only by exact,
     * case-sensitive equality, so a path or a different case finds no helper.
     */
    private Map<String, MisaRiaYMLConfigurationHelper> helperMap = new HashMap<String, MisaRiaYMLConfigurationHelper>(){
        {
            put("empty",  new MisaRiaNonExistingYMLServletConfigurationFileHelperImpl());
            put("servlet_configuration.yml",  new MisaRiaExistingYMLServletConfigurationFileHelperImpl());
        }
    };

    public MisaRiaYMLServletLoadStrategyImpl(final MisaRiaInitMicroserviceConfiguration initMicroserviceConfiguration) {
        super(initMicroserviceConfiguration);
    }

    @Override
    protected MisaRiaYMLConfigurationHelper getMisaRiaYMLConfigurationHelper() throws MisaRiaMicroserviceLoadStrategyException {
        final String microserviceConfigurationFileName = misaRiaInitMicroserviceConfiguration.getConfigurationMicroserviceFileName();
        MisaRiaYMLConfigurationHelper misaRiaYMLConfigurationHelper;
        // Each call for a name returns the same helper instance. For example,
        // "servlet_configuration.yml" returns the existing-file helper, while a null name makes
        // get return null and falls through.
        if((misaRiaYMLConfigurationHelper = helperMap.get(microserviceConfigurationFileName)) != null){
            return misaRiaYMLConfigurationHelper;
        }
        // The message ends with "null" when no name was configured.
        throw new MisaRiaMicroserviceLoadStrategyException("can not find helper for microservice configuration file:" + microserviceConfigurationFileName);
    }
}
