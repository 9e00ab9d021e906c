/*
 * Forwards an echo string to the main-server byte interpreter and copies its reply into an out
 * object. doCommand reads the echo from the input and sends it as the single argument of the ECHO
 * command, together with the caller's PrintStream. It then stores the interpreter's result as the
 * echo. Any Exception along the way goes to the inherited handleException with the same out
 * object, which is returned either way.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionEchoIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionEchoOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionEchoFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionEchoIn, MisaRiaMainServerTransmissionEchoOut> {

	@Override
	public MisaRiaMainServerTransmissionEchoOut doCommand(
			MisaRiaMainServerTransmissionEchoIn transmissionIn,
			PrintStream printStream) throws Throwable {
		// Created before the try, so the failure path has an object to hand to handleException and
		// return.
		MisaRiaMainServerTransmissionEchoOut transmissionOut = new MisaRiaMainServerTransmissionEchoOut();
		try {
			// A null input throws NullPointerException here, and the catch below handles it.
			String echo = transmissionIn.getEcho();
			
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.ECHO.getCommand(),
						printStream, new Object[]{
							echo
						});
			// Get result
			echo =
					resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setEcho(echo);
		} catch (Exception exception) {
			// Errors and other Throwables that are not Exceptions are not caught here and leave
			// through the throws clause.
			handleException(exception, transmissionOut);
		}
		return transmissionOut;
	}

}
