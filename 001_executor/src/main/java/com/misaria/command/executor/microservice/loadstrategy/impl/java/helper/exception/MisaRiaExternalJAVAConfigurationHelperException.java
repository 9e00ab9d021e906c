/*
 * Checked exception that the configuration helpers throw when loading a process configuration or
 * starting its servers fails. Its constructors pass the message, the cause and the suppression and
 * stack-trace flags straight to Exception.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.exception;

/**
 * exception occurred while implementation of some implementations of MisaRiaExternalJAVAConfigurationHelper interface.
 */
public class MisaRiaExternalJAVAConfigurationHelperException extends Exception {
    public MisaRiaExternalJAVAConfigurationHelperException() {
    }

    public MisaRiaExternalJAVAConfigurationHelperException(String message) {
        super(message);
    }

    public MisaRiaExternalJAVAConfigurationHelperException(String message, Throwable cause) {
        super(message, cause);
    }

    public MisaRiaExternalJAVAConfigurationHelperException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
