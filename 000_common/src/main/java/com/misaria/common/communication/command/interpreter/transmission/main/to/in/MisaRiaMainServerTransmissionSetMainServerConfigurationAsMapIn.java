/*
 * Wraps a string-to-string map together with the inherited doOperation flag, stored and returned
 * through plain accessors.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

import java.util.Map;

public class MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's map object, not a copy; for Java serialization to succeed the
     * map implementation passed in must itself be Serializable.
     */
    private Map<String, String> configurationMap;

    public MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn() {
    }

    public Map<String, String> getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map<String, String> configurationMap) {
        this.configurationMap = configurationMap;
    }

}
