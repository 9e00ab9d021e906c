package com.misaria.command.interpreter.information.function;

import java.io.PrintStream;

/**
 * There is one implementation per operation type. The implementations pass the print stream on to
 * the main server byte command interpreter.
 */
public interface MisaRiaInformationCommandInterpreterFunction<INPUT, OUTPUT> {

    /**
     * Allow to execute command
     * 
     * @param input
     *            - command input
     * 
     * @return output from command
     * 
     * @throws Throwable
     *             - throws when occurs problem during execute command
     */
    public OUTPUT doCommand(final INPUT input, final PrintStream printStream) throws Throwable;

}
