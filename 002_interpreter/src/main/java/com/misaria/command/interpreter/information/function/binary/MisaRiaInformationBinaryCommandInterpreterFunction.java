/*
 * Contract for a command that maps one typed input to an output, given a stream; it may throw any
 * Throwable.
 */
package com.misaria.command.interpreter.information.function.binary;

import java.io.PrintStream;

public interface MisaRiaInformationBinaryCommandInterpreterFunction<INPUT, OUTPUT> {

    OUTPUT doCommand(INPUT input, PrintStream printStream) throws Throwable;

}
