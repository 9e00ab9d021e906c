/*
 * Checked exception with a message and optional cause; MisaRiaMemoryUtil throws it when OS memory
 * sizes are not available.
 */
package com.misaria.impl.util.memory.exception;

public class MisaRiaMemoryUtilException extends Exception {

    public MisaRiaMemoryUtilException(String message) {
        super(message);
    }

    public MisaRiaMemoryUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
