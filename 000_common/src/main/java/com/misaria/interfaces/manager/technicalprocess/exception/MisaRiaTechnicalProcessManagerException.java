/*
 * Checked exception that technical process stop and the runtime detail lookup declare; it carries
 * a message and, optionally, the cause.
 */
package com.misaria.interfaces.manager.technicalprocess.exception;

public class MisaRiaTechnicalProcessManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaTechnicalProcessManagerException(String message) {
        super(message);
    }

    public MisaRiaTechnicalProcessManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
