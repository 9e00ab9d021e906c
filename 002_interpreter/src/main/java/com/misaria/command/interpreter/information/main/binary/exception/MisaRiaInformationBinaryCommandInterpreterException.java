/*
 * Checked exception the main-server dispatcher raises for a missing function or a disabled
 * operation, then catches and reports in its output.
 */
package com.misaria.command.interpreter.information.main.binary.exception;

public class MisaRiaInformationBinaryCommandInterpreterException extends Exception {

    public MisaRiaInformationBinaryCommandInterpreterException(String errorMessage){

        super(errorMessage);

    }

    public MisaRiaInformationBinaryCommandInterpreterException(String errorMessage,Throwable cause){

        super(errorMessage,cause);

    }

}
