/*
 * Generic contract that turns an INPUT and a PrintStream into an OUTPUT and lets any Throwable
 * escape to the caller.
 */
package com.misaria.command.interpreter.transmission.function;

import java.io.PrintStream;

public interface MisaRiaTransmissionCommandInterpreterFunction<INPUT, OUTPUT> {

	OUTPUT doCommand(final INPUT input, final PrintStream printStream) throws Throwable;

}
