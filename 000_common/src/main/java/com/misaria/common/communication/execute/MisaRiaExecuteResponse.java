/*
 * Serializable reply holding a result object, a boolean error flag and an error message. It is
 * filled either through setters or all at once by the three-argument constructor.
 */
package com.misaria.common.communication.execute;

import java.io.Serializable;

/**
 * The reply to a MisaRiaExecuteRequest: the method's result, or error set with its message.
 */
public class MisaRiaExecuteResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object result;
    /**
     * Primitive boolean, so it starts false after the no-argument constructor. Nothing ties it to
     * errorMessage being set or to result being null.
     */
    private boolean error;
    private String errorMessage;

    public MisaRiaExecuteResponse() {
    }

    /**
     * Sets all three fields in one step. Each value is stored as given, with no check that they
     * agree.
     */
    public MisaRiaExecuteResponse(Object result, boolean error, String errorMessage) {
        this.result = result;
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
