/*
 * Requests local microservice information from the main-server byte interpreter and returns it as
 * a list. doCommand runs GET_LOCAL_MICROSERVICES_INFORMATION with the caller's PrintStream and a
 * null argument array, then stores the returned list on a new out object. Any Exception goes to
 * the inherited handleException, and the out object is returned on both paths.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.List;

public class MisaRiaMainServerTransmissionGetLocalMicroservicesInformationFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn, MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut> {

	@Override
	public MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut doCommand(
			MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn transmissionIn,
			PrintStream printStream) throws Throwable {
		// Built before the try so the catch has an object to pass to handleException.
		MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut transmissionOut =
				new MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut();
		// No value from transmissionIn is used, so a null input is not an error for this method.
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION.getCommand(),
						printStream, null);
			// Get result
			@SuppressWarnings("rawtypes")
			List misaRiaCommonMicroserviceAvailableStatusDetailsList =
					resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setMisaRiaCommonMicroserviceAvailableStatusDetailsList(
					misaRiaCommonMicroserviceAvailableStatusDetailsList);
		} catch (Exception exception) {
			// The raw List local checks only that the result is a List, so element types are not
			// verified here. A result that is not a List throws ClassCastException and is handled
			// here; null passes through as null.
			handleException(exception, transmissionOut);
		}
		// A Throwable that is not an Exception bypasses handleException and propagates to the
		// caller.
		return transmissionOut;
	}

}
