/*
 * Checked exception for the transmission interpreter, built from a message and, optionally, the
 * Throwable that caused it.
 */
package com.misaria.command.interpreter.transmission.exception;

public class MisaRiaTransmissionCommandInterpreterException extends Exception {

	public MisaRiaTransmissionCommandInterpreterException(final String message) {
		super(message);
	}

	public MisaRiaTransmissionCommandInterpreterException(final String message,
			final Throwable exception) {
		super(message, exception);
	}

}
