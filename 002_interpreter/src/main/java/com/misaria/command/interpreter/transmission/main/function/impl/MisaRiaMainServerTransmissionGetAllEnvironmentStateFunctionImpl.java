/*
 * Fetches the whole environment state from the main-server byte interpreter as a map from String
 * keys to Object values. doCommand calls GET_ALL_ENVIRONMENT_STATE with the caller's PrintStream
 * and no arguments, then sets the returned map on a new out object. Exceptions are passed to the
 * inherited handleException. The out object is returned in every case except a Throwable that is
 * not an Exception.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetAllEnvironmentStateIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetAllEnvironmentStateOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaMainServerTransmissionGetAllEnvironmentStateFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetAllEnvironmentStateIn,MisaRiaMainServerTransmissionGetAllEnvironmentStateOut> {

	@Override
	public MisaRiaMainServerTransmissionGetAllEnvironmentStateOut doCommand(
			MisaRiaMainServerTransmissionGetAllEnvironmentStateIn transmissionIn,
			PrintStream printStream) throws Throwable {
		// Created before the try so handleException always receives an out object.
		MisaRiaMainServerTransmissionGetAllEnvironmentStateOut transmissionOut =
				new MisaRiaMainServerTransmissionGetAllEnvironmentStateOut();
		// transmissionIn is never read, so a null input does not fail here, and the argument array
		// is passed as null rather than empty.
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.GET_ALL_ENVIRONMENT_STATE.getCommand(),
						printStream, null);
			// Get result
			Map<String, Object> allEnvironmentStateMap = 
				resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setAllEnvironmentStateMap(allEnvironmentStateMap);
		} catch (Exception exception) {
			// The check on assignment only proves the result is a Map. Wrong key or value types are not
			// detected here and surface only when entries are read later. A null result is stored
			// as null.
			handleException(exception, transmissionOut);
		}
		return transmissionOut;
	}

}
