/*
 * Serializable reply for the transmission channel: an untyped result plus two independent
 * conditions, an empty result with its reason and a global error with a stack trace as text.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to;

import java.io.Serializable;

public class MisaRiaMainServerTransmissionOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object output;
    /**
     * empty and globalError are separate booleans, both false by default. The setters do not keep
     * them exclusive or tie the reason strings to them.
     */
    private boolean empty;
    private String emptyReason;
    private boolean globalError;
    /**
     * Text only, so the original exception type cannot be rebuilt from it.
     */
    private String throwableStackAsString;

    public MisaRiaMainServerTransmissionOutput() {
    }

    public Object getOutput() {
        return output;
    }

    public void setOutput(Object output) {
        this.output = output;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getEmptyReason() {
        return emptyReason;
    }

    public void setEmptyReason(String emptyReason) {
        this.emptyReason = emptyReason;
    }

    public boolean isGlobalError() {
        return globalError;
    }

    public void setGlobalError(boolean globalError) {
        this.globalError = globalError;
    }

    public String getThrowableStackAsString() {
        return throwableStackAsString;
    }

    public void setThrowableStackAsString(String throwableStackAsString) {
        this.throwableStackAsString = throwableStackAsString;
    }

}
