/*
 * Checked exception that monitoring stop declares; it carries a message and, through the second
 * constructor, the underlying cause.
 */
package com.misaria.interfaces.manager.monitoring.exception;

public class MisaRiaMonitoringManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaMonitoringManagerException(String message) {
        super(message);
    }

    public MisaRiaMonitoringManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
