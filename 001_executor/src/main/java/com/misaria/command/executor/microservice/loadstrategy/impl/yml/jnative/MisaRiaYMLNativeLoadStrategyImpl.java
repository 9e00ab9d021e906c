/*
 * Picks the native start helper from the microservice configuration file name held in the init
 * configuration. A fixed map links two names to helpers: "empty" to the non-existing helper and
 * "configuration.yml" to the existing one. Any other name raises
 * MisaRiaMicroserviceLoadStrategyException.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.jnative;

import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.base.MisaRiaBaseYMLLoadStategyImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.existing.MisaRiaExistingYMLNativeConfigurationFileHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.impl.jnative.nonexisting.MisaRiaNonExistingYMLNativeConfigurationFileHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;

import java.util.HashMap;
import java.util.Map;

public class MisaRiaYMLNativeLoadStrategyImpl extends MisaRiaBaseYMLLoadStategyImpl {
    public MisaRiaYMLNativeLoadStrategyImpl(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration) {
        super(misaRiaInitMicroserviceConfiguration);
    }

    /**
     * The map is built as an anonymous HashMap subclass whose initializer adds both entries, so
     * each strategy instance gets its own pair of helper objects.
     */
    private Map<String, MisaRiaYMLConfigurationHelper> helperMap = new HashMap<String, MisaRiaYMLConfigurationHelper>() {{
        put("empty", new MisaRiaNonExistingYMLNativeConfigurationFileHelperImpl());
        put("configuration.yml", new MisaRiaExistingYMLNativeConfigurationFileHelperImpl());
    }};

    @Override
    protected MisaRiaYMLConfigurationHelper getMisaRiaYMLConfigurationHelper() throws MisaRiaMicroserviceLoadStrategyException {
        String microserviceConfigurationFileName = misaRiaInitMicroserviceConfiguration.getConfigurationMicroserviceFileName();
        MisaRiaYMLConfigurationHelper misaRiaYMLConfigurationHelper;
        // The lookup is exact and case-sensitive, so "Configuration.yml" or "configuration.yaml"
        // finds nothing. A null name also makes HashMap return null, which leads to the exception
        // below.
        if ((misaRiaYMLConfigurationHelper = helperMap.get(microserviceConfigurationFileName)) != null) {
            return misaRiaYMLConfigurationHelper;
        } else {
            throw new MisaRiaMicroserviceLoadStrategyException("can not find helper for microservice configuration file:" + microserviceConfigurationFileName);
        }
    }
}
