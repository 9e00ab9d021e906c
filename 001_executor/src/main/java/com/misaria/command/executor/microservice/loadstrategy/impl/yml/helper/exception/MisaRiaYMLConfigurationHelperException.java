package com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception;

/**
 * Exception class throws by {@link com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper}
 * used to communicate with {@link com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy}
 * about exception that had been occurs
 */
public class MisaRiaYMLConfigurationHelperException extends Exception {

    /**
     * All constructors delegate directly to Exception and add no state of their own.
     */
    public MisaRiaYMLConfigurationHelperException(String message) {
        super(message);
    }

    public MisaRiaYMLConfigurationHelperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passing false for writableStackTrace skips capturing the stack trace.
     */
    public MisaRiaYMLConfigurationHelperException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
