/*
 * Checked exception with a message and optional cause, thrown by
 * MisaRiaMicroserviceConfigurationUtil when loading, validating or merging fails.
 */
package com.misaria.impl.util.configuration.microservice.exception;

public class MisaRiaMicroserviceConfigurationUtilException extends Exception {

    public MisaRiaMicroserviceConfigurationUtilException(String message) {
        super(message);
    }

    public MisaRiaMicroserviceConfigurationUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
