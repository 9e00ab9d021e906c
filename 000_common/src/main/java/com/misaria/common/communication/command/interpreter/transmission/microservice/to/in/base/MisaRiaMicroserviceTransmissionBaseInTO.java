/*
 * Abstract serializable base that each request type shown here extends, holding a single
 * doOperation flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base;

import java.io.Serializable;

public abstract class MisaRiaMicroserviceTransmissionBaseInTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean wrapper with three states: null until set, true or false. Unboxing it while null
     * throws NullPointerException.
     */
    private Boolean doOperation;

    public MisaRiaMicroserviceTransmissionBaseInTO() {
    }

    public Boolean getDoOperation() {
        return doOperation;
    }

    public void setDoOperation(Boolean doOperation) {
        this.doOperation = doOperation;
    }

}
