/*
 * Checked exception type for the command executor that carries a message and, optionally, the
 * underlying cause.
 */
package com.misaria.command.executor.exception;

public class MisaRiaCommandExecutorException extends Exception {
    public MisaRiaCommandExecutorException(String message) {
        super(message);
    }

    public MisaRiaCommandExecutorException(String message, Throwable e) {
        super(message, e);
    }
}
