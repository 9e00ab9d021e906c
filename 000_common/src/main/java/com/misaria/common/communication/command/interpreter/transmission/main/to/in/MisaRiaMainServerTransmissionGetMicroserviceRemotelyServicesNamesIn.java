/*
 * Request named for a microservice's remotely services names, holding just the microservice name.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored exactly as set, with no null or empty check; an unset field arrives as null.
     */
    private String microserviceName;

    public MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

}
