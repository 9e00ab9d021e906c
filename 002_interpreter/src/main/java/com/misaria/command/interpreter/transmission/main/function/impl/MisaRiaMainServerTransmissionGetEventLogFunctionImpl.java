/*
 * Retrieves the event log from the main-server byte interpreter as a String-to-String map.
 * doCommand issues GET_EVENT_LOG with the caller's PrintStream and a null argument array, then
 * places the result on a new out object. On an Exception the inherited handleException receives
 * that out object, which is returned either way.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetEventLogIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetEventLogOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaMainServerTransmissionGetEventLogFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetEventLogIn, MisaRiaMainServerTransmissionGetEventLogOut> {

	@Override
	public MisaRiaMainServerTransmissionGetEventLogOut doCommand(
			MisaRiaMainServerTransmissionGetEventLogIn transmissionIn,
			PrintStream printStream) throws Throwable {
		// Allocated outside the try so both the success and the failure path return this instance.
		MisaRiaMainServerTransmissionGetEventLogOut transmissionOut =
				new MisaRiaMainServerTransmissionGetEventLogOut();
		// The input object is ignored, so any input, including null, leads to the same interpreter
		// call.
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.GET_EVENT_LOG.getCommand(),
						printStream, null);
			// Get result
			Map<String, String> eventLogMap =
				resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setEventLogMap(eventLogMap);
		} catch (Exception exception) {
			// A result that is not a Map fails the check on assignment and lands here. The String
			// key and value types are not checked, and a null result is stored as null.
			handleException(exception, transmissionOut);
		}
		// Errors and other Throwables that are not Exceptions are not caught here and propagate
		// out of doCommand.
		return transmissionOut;
	}

}
