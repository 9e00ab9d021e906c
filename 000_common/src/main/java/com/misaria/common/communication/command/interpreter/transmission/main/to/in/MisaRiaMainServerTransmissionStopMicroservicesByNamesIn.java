package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

/**
 * Holds an array of microservice names beside the inherited doOperation flag, exposed through a
 * plain setter and getter.
 */
public class MisaRiaMainServerTransmissionStopMicroservicesByNamesIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the same array object the caller passes in, so later edits to it are visible; null,
     * empty and duplicate names pass unchecked.
     */
    private String[] microservicesNames;

    public MisaRiaMainServerTransmissionStopMicroservicesByNamesIn() {
    }

    public String[] getMicroservicesNames() {
        return microservicesNames;
    }

    public void setMicroservicesNames(String[] microservicesNames) {
        this.microservicesNames = microservicesNames;
    }

}
