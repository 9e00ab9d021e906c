/*
 * Runs a named microservice through the main-server byte interpreter, sending its input as bytes
 * and returning its output as bytes. doCommand passes the microservice name and the input byte
 * array as the two positional arguments of the EXECUTE operation. It then stores the byte array
 * result on a new out object. Exceptions go to the inherited handleException, and the same out
 * object is returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionExecuteIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionExecuteOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionExecuteFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionExecuteIn, MisaRiaMainServerTransmissionExecuteOut> {

	@Override
	public MisaRiaMainServerTransmissionExecuteOut doCommand(
			MisaRiaMainServerTransmissionExecuteIn transmissionIn,
			PrintStream printStream) throws Throwable {
		MisaRiaMainServerTransmissionExecuteOut transmissionOut =
				new MisaRiaMainServerTransmissionExecuteOut();
		// Neither the name nor the byte array is checked here, and a null input object throws
		// NullPointerException inside the try, which is handled below.
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.EXECUTE.getCommand(),
						printStream, new Object[]{
						 transmissionIn.getMicroserviceName(),
						 transmissionIn.getMisaRiaInputParameterAsByteArray()});
			// Get result
			byte[] misaRiaOutputParameterAsByteArray =
					resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setMisaRiaOutputParameterAsByteArray(misaRiaOutputParameterAsByteArray);
		} catch (Exception exception) {
			handleException(exception, transmissionOut);
		}
		// Throwables that are not Exceptions skip the handler and propagate to the caller.
		return transmissionOut;
	}
	
}
