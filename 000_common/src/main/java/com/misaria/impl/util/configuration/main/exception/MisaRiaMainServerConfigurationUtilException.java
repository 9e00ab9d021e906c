/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause handed on to Exception.
 */
package com.misaria.impl.util.configuration.main.exception;

public class MisaRiaMainServerConfigurationUtilException extends Exception {

    public MisaRiaMainServerConfigurationUtilException(String message) {
        super(message);
    }

    public MisaRiaMainServerConfigurationUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
