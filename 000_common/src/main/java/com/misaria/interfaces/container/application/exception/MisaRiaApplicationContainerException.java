/*
 * Checked exception for application container failures. The two-argument constructor keeps the
 * underlying cause, so it appears in the stack trace.
 */
package com.misaria.interfaces.container.application.exception;

public class MisaRiaApplicationContainerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaApplicationContainerException(String message) {
        super(message);
    }

    public MisaRiaApplicationContainerException(String message, Throwable cause) {
        super(message, cause);
    }
}
