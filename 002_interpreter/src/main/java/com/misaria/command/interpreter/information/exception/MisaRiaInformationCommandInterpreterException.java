package com.misaria.command.interpreter.information.exception;

/**
 * Checked exception for the information interpreter. It is raised when no function is registered
 * for an operation type, or when the doOperation flag is FALSE.
 */
public class MisaRiaInformationCommandInterpreterException
        extends
            Exception {

    /**
     * Constructor
     * 
     * @param message
     *            - exception message
     */
    public MisaRiaInformationCommandInterpreterException(
            final String message) {
        super(message);
    }

    /**
     * Constructor
     * 
     * @param message
     *            - exception message
     * @param cause
     *            - throwable exception
     */
    public MisaRiaInformationCommandInterpreterException(
            final String message, final Throwable cause) {
        super(message, cause);
    }

}
