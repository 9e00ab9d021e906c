/*
 * Checked exception for process manager failures. The two-argument constructor keeps the
 * underlying cause, so it appears in the stack trace.
 */
package com.misaria.interfaces.manager.microserviceprocess.exception;

public class MisaRiaProcessManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaProcessManagerException(String message) {
        super(message);
    }

    public MisaRiaProcessManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
