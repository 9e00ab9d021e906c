/*
 * Asks the main server's byte command interpreter whether all its local microservices are
 * available and reports the answer in a transmission out object. doCommand issues
 * IS_ALL_LOCAL_MICROSERVICES_AVAILABLE with no arguments and ignores the in object. The
 * interpreter result goes straight into setAvailable, so its type must match what setAvailable
 * accepts, or the assignment fails inside the try.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check if all local microservices of the MisaRia main server are available
 */
public class MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn, MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut> {
	@Override
	public MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut doCommand(MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn misaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut misaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut = new MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut();
		try {
			// Passing (Object[]) null makes the whole argument array null, as the other
			// no-argument functions here also do.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_ALL_LOCAL_MICROSERVICES_AVAILABLE.getCommand(), debugPrintStream, (Object[]) null);
			misaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut.setAvailable(misaRiaByteCommandInterpreterResult.getResult());
		} catch (Exception exception) {
			// Any Exception from the call or from storing the result lands here, and the out
			// object is still returned below.
			this.handleException(exception, misaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut);
		}
		return misaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut;
	}
}
