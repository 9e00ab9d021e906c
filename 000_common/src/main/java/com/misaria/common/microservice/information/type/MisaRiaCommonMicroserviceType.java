/*
 * Kinds of microservice, each bound to a configuration file name that getConfigurationFileName
 * returns; the name is final and set once per constant.
 */
package com.misaria.common.microservice.information.type;

public enum MisaRiaCommonMicroserviceType {

    NATIVE("configuration.yml"),
    SERVLET("servlet_configuration.yml");

    private final String configurationFileName;

    MisaRiaCommonMicroserviceType(String configurationFileName) {
        this.configurationFileName = configurationFileName;
    }

    public String getConfigurationFileName() {
        return configurationFileName;
    }
}
