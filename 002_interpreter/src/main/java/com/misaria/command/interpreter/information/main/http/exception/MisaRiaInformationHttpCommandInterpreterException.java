package com.misaria.command.interpreter.information.main.http.exception;

/**
 * Checked exception the HTTP dispatcher throws for an unmatched route and for any failure while a
 * function runs, with the original failure kept as its cause.
 */
public class MisaRiaInformationHttpCommandInterpreterException extends Exception{

    public MisaRiaInformationHttpCommandInterpreterException(String message) {
        super(message);
    }

    public MisaRiaInformationHttpCommandInterpreterException(Throwable cause) {
        super(cause);
    }

    public MisaRiaInformationHttpCommandInterpreterException(String message, Throwable cause) {
        super(message, cause);
    }
}
