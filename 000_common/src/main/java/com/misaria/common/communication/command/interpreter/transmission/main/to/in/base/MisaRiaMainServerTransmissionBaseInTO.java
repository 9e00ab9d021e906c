/*
 * Abstract Serializable parent of the request classes, contributing only the doOperation flag that
 * each subclass serializes along with its own fields.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in.base;

import java.io.Serializable;

public abstract class MisaRiaMainServerTransmissionBaseInTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boolean rather than boolean, so it starts null and can stay unset.
     */
    private Boolean doOperation;

    public MisaRiaMainServerTransmissionBaseInTO() {
    }

    public Boolean getDoOperation() {
        return doOperation;
    }

    public void setDoOperation(Boolean doOperation) {
        this.doOperation = doOperation;
    }

}
