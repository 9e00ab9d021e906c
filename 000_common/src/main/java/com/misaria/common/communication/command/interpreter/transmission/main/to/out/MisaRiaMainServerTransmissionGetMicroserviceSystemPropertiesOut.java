/*
 * Serializable reply holding one Properties object next to the inherited summary; the field is
 * null until set.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.Properties;

public class MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Properties extends Hashtable, so it is serializable itself and rejects null keys and values.
     */
    private Properties microserviceSystemProperties;

    public MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut() {
    }

    public Properties getMicroserviceSystemProperties() {
        return microserviceSystemProperties;
    }

    /**
     * Stores the reference as given, so entries added to it before the reply is written are
     * included.
     */
    public void setMicroserviceSystemProperties(Properties microserviceSystemProperties) {
        this.microserviceSystemProperties = microserviceSystemProperties;
    }

}
