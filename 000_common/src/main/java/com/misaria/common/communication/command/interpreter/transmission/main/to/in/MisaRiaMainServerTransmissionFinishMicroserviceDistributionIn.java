/*
 * Request pairing a session id with a microservice name for finishing a microservice distribution.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both strings are stored as given with no validation and are null until set, so the pair
     * arrives exactly as the sender filled it.
     */
    private String sessionId;
    private String microserviceName;

    public MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

}
