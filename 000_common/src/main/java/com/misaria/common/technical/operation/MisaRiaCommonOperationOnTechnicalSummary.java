/*
 * Serializable record of one command run against a named technical process, with its result text,
 * an error flag and the failure as text.
 */
package com.misaria.common.technical.operation;

import java.io.Serializable;

public class MisaRiaCommonOperationOnTechnicalSummary implements Serializable {

    /**
     * Fixed, so the serialized class id stays the same across recompiles.
     */
    private static final long serialVersionUID = 1L;

    private String technicalProcessName;
    private String command;
    private String result;
    /**
     * A primitive, so it is false until setError is called; result and throwableAsString are
     * independent, and either may be set or null.
     */
    private boolean error;
    private String throwableAsString;

    public String getTechnicalProcessName() {
        return technicalProcessName;
    }

    public void setTechnicalProcessName(String technicalProcessName) {
        this.technicalProcessName = technicalProcessName;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getThrowableAsString() {
        return throwableAsString;
    }

    public void setThrowableAsString(String throwableAsString) {
        this.throwableAsString = throwableAsString;
    }
}
