/*
 * Serializable reply envelope for the information channel: an untyped result, a global error flag
 * and a throwable's stack as text.
 */
package com.misaria.common.communication.command.interpreter.information.main.to;

import java.io.Serializable;

public class MisaRiaMainServerInformationOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must be Serializable like the request payload, or the reply cannot be written.
     */
    private Object output;
    private boolean globalError;
    /**
     * Plain text, so the receiver can show the failure but not rethrow it.
     */
    private String throwableStackAsString;

    public MisaRiaMainServerInformationOutput() {
    }

    public Object getOutput() {
        return output;
    }

    public void setOutput(Object output) {
        this.output = output;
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
