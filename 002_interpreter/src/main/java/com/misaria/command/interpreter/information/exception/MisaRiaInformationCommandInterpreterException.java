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
     * @param p_String
     *            - exception message
     */
    public MisaRiaInformationCommandInterpreterException(
            final String p_String) {
        super(p_String);
    }

    /**
     * Constructor
     * 
     * @param p_String
     *            - exception message
     * @param p_Throwable
     *            - throwable exception
     */
    public MisaRiaInformationCommandInterpreterException(
            final String p_String, final Throwable p_Throwable) {
        super(p_String, p_Throwable);
    }

}
