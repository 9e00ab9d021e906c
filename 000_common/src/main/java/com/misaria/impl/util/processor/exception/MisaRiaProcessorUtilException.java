/*
 * Checked exception with a message and optional cause, thrown when the process CPU load cannot be
 * read.
 */
package com.misaria.impl.util.processor.exception;

public class MisaRiaProcessorUtilException extends Exception {

    public MisaRiaProcessorUtilException(String message) {
        super(message);
    }

    public MisaRiaProcessorUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
