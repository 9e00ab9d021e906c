/*
 * Collects the outcome of one named operation across several microservices, possibly from several
 * threads. Callers report each microservice through addResult or addError, and readers then take
 * isError, the joined stack traces and a copy of the result map. All mutable state is guarded by
 * the instance lock, so reports from concurrent workers do not lose entries.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;

import java.util.Map;
import java.util.TreeMap;

/**
 * The result of one operation on microservices: a result message per microservice name. Any failed microservice
 * sets the error flag; the stack traces of the failures are joined in throwableAsString.
 */
public class MisaRiaOperationOnMicroserviceSummaryImpl implements MisaRiaOperationOnMicroserviceSummary {

    private final String operationName;

    /**
     * Sorted by microservice name, so the copy handed out lists results in name order whatever
     * order the workers finished in.
     */
    private final TreeMap<String, String> microserviceResultMap = new TreeMap<>();

    /**
     * Sticky: once set by addError it is never cleared, so a later addResult for the same
     * microservice replaces the message but leaves the operation marked as failed.
     */
    private boolean error;

    private String throwableAsString;

    public MisaRiaOperationOnMicroserviceSummaryImpl(String operationName) {
        this.operationName = operationName;
    }

    public synchronized void addResult(String microserviceName, String message) {
        // A second report for the same name overwrites the first message.
        microserviceResultMap.put(microserviceName, message);
    }

    public synchronized void addError(String microserviceName, String message, Throwable throwable) {
        microserviceResultMap.put(microserviceName, message);
        error = true;
        // A null throwable still marks the error and stores the message, but adds nothing to
        // throwableAsString.
        if (throwable != null) {
            String stack = "microservice:" + microserviceName + ": " + MisaRiaUtil.getStringFromThrowable(throwable);
            // Failures of A then B give "microservice:A: <trace of A>", a line separator, then
            // "microservice:B: <trace of B>".
            throwableAsString = throwableAsString == null ? stack : throwableAsString + System.lineSeparator() + stack;
        }
    }

    @Override
    public String getOperationName() {
        return operationName;
    }

    @Override
    public synchronized boolean isError() {
        return error;
    }

    @Override
    public synchronized String getThrowableAsString() {
        return throwableAsString;
    }

    @Override
    public synchronized Map<String, String> getMicroserviceResultMap() {
        // Returns a fresh copy under the lock, so callers can iterate it while other threads keep
        // adding results.
        return new TreeMap<>(microserviceResultMap);
    }
}
