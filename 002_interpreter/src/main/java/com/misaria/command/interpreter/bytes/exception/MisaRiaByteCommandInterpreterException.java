/*
 * Checked exception thrown by the byte command interpreter; the two-argument form keeps the
 * underlying failure as its cause.
 */
package com.misaria.command.interpreter.bytes.exception;

public class MisaRiaByteCommandInterpreterException extends Exception {

    public MisaRiaByteCommandInterpreterException(String message) {
        super(message);
    }

    public MisaRiaByteCommandInterpreterException(String message, Throwable cause) {
        super(message, cause);
    }

}
