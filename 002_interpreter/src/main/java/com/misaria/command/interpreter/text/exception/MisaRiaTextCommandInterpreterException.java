/*
 * Checked exception raised by the text command interpreter, carrying either only a message or a
 * message with its underlying cause.
 */
package com.misaria.command.interpreter.text.exception;

public class MisaRiaTextCommandInterpreterException extends Exception{

    public MisaRiaTextCommandInterpreterException(String message){
        super(message);
    }

    public MisaRiaTextCommandInterpreterException(String message, Throwable cause){
        super(message, cause);
    }
}
