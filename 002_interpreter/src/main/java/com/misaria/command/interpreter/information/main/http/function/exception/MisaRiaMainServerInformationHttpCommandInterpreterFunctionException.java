package com.misaria.command.interpreter.information.main.http.function.exception;

/**
 * Checked exception for function failures. In the shown code, it is thrown when the byte
 * interpreter returns no microservice names.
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
