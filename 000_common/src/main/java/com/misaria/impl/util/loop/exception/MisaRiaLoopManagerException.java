/*
 * Checked exception with a message and optional cause, thrown when stopping the registered loop
 * threads fails.
 */
package com.misaria.impl.util.loop.exception;

public class MisaRiaLoopManagerException extends Exception {

    public MisaRiaLoopManagerException(String message) {
        super(message);
    }

    public MisaRiaLoopManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
