/*
 * Request asking whether a microservice is activated, naming it in its only field.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionIsActivatedMicroserviceIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored unchecked and null until set; the class holds only the question, with no field for
     * the answer.
     */
    private String microserviceName;

    public MisaRiaMainServerTransmissionIsActivatedMicroserviceIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

}
