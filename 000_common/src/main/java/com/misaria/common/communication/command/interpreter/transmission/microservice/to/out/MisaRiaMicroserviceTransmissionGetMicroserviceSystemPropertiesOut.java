/*
 * Reply carrying a java.util.Properties object next to the inherited correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

import java.util.Properties;

public class MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the reference it is given, so later changes to that same Properties object
     * show here until the reply is serialized. Properties is a Hashtable, so it rejects null keys
     * and values.
     */
    private Properties properties;

    public MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut() {
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

}
