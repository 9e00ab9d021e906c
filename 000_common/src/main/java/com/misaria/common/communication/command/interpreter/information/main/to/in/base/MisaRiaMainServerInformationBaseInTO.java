/*
 * Abstract serializable base that gives the information requests one boxed doOperation flag.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.in.base;

import java.io.Serializable;

public abstract class MisaRiaMainServerInformationBaseInTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it starts null, and unboxing it while unset throws NullPointerException.
     */
    private Boolean doOperation;

    public MisaRiaMainServerInformationBaseInTO() {
    }

    public Boolean getDoOperation() {
        return doOperation;
    }

    public void setDoOperation(Boolean doOperation) {
        this.doOperation = doOperation;
    }

}
