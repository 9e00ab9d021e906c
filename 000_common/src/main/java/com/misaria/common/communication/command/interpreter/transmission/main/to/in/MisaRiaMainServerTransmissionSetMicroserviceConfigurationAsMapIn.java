/*
 * Pairs a microservice name with a string-to-string configuration map, plus the inherited
 * doOperation flag; both fields start null and are set independently.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

import java.util.Map;

public class MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Not checked against the map's contents; any string, null included, is stored.
     */
    private String microserviceName;
    /**
     * Holds the caller's map reference, so later changes to that map are seen here; the map
     * implementation must be Serializable when the object is sent through Java serialization.
     */
    private Map<String, String> configurationMap;

    public MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public Map<String, String> getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map<String, String> configurationMap) {
        this.configurationMap = configurationMap;
    }

}
