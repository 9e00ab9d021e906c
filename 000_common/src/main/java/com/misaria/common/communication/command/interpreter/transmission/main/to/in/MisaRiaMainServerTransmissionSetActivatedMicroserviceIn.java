package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

/**
 * Carries one microservice name beside the inherited doOperation flag; the value is stored exactly
 * as passed to the setter.
 */
public class MisaRiaMainServerTransmissionSetActivatedMicroserviceIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null; a null, empty or unknown name is not rejected by this class.
     */
    private String microserviceName;

    public MisaRiaMainServerTransmissionSetActivatedMicroserviceIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

}
