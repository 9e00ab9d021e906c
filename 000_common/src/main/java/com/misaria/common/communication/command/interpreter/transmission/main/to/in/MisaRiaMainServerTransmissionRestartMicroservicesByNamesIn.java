/*
 * Combines a configuration file name with an array of microservice names, plus the inherited
 * doOperation flag; each field starts null and is filled only through its setter.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as given; an empty or null name is not rejected here.
     */
    private String configurationFileName;
    /**
     * Holds the caller's array reference, so editing that array after the call changes what this
     * object returns; duplicates and an empty array pass unchanged.
     */
    private String[] microservicesNames;

    public MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn() {
    }

    public String getConfigurationFileName() {
        return configurationFileName;
    }

    public void setConfigurationFileName(String configurationFileName) {
        this.configurationFileName = configurationFileName;
    }

    public String[] getMicroservicesNames() {
        return microservicesNames;
    }

    public void setMicroservicesNames(String[] microservicesNames) {
        this.microservicesNames = microservicesNames;
    }

}
