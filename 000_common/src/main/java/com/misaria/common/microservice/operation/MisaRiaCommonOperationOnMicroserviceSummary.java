/*
 * Serializable result of one named operation run against microservices, holding an error flag, the
 * failure as text and a map of string results. The error flag is a primitive that defaults to
 * false, so a summary whose setter is never called reports no error. The map is stored and
 * returned as the same reference the setter received.
 */
package com.misaria.common.microservice.operation;

import java.io.Serializable;
import java.util.Map;

public class MisaRiaCommonOperationOnMicroserviceSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    private String operationName;
    private boolean error;
    private String throwableAsString;
    private Map<String, String> microserviceResultMap;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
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

    public Map<String, String> getMicroserviceResultMap() {
        return microserviceResultMap;
    }

    public void setMicroserviceResultMap(Map<String, String> microserviceResultMap) {
        this.microserviceResultMap = microserviceResultMap;
    }
}
