package com.misaria.command.interpreter.information.main.http.function.exception;

/**
 * Checked exception for function failures. It is thrown when the byte interpreter returns null
 * for data that a function needs.
 */
public class MisaRiaMainServerInformationHttpCommandInterpreterFunctionException extends Exception {
    public MisaRiaMainServerInformationHttpCommandInterpreterFunctionException(String message) {
        super(message);
    }

    public MisaRiaMainServerInformationHttpCommandInterpreterFunctionException(String message, Throwable cause) {
        super(message, cause);
    }

    public MisaRiaMainServerInformationHttpCommandInterpreterFunctionException(Throwable cause) {
        super(cause);
    }
}
