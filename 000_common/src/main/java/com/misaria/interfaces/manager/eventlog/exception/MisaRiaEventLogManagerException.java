/*
 * Checked exception for event log start and stop failures. The two-argument constructor keeps the
 * underlying cause, so it appears in the stack trace.
 */
package com.misaria.interfaces.manager.eventlog.exception;

public class MisaRiaEventLogManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaEventLogManagerException(String message) {
        super(message);
    }

    public MisaRiaEventLogManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
