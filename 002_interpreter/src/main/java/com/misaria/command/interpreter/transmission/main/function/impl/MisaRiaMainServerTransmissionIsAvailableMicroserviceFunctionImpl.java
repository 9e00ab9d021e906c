/*
 * Checks through the main server's byte command interpreter whether a named microservice is
 * available. doCommand takes the microservice name from the in object, sends it as the only
 * argument of IS_AVAILABLE_MICROSERVICE, and writes the interpreter's result into a new out object
 * with setAvailable. Exceptions raised anywhere in the try, including a null in object when the
 * name is read, go to the inherited handleException with the out object. That out object is
 * returned either way.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsAvailableMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsAvailableMicroserviceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check if a given microservice is available on the MisaRia main server
 */
public class MisaRiaMainServerTransmissionIsAvailableMicroserviceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsAvailableMicroserviceIn, MisaRiaMainServerTransmissionIsAvailableMicroserviceOut> {
	@Override
	public MisaRiaMainServerTransmissionIsAvailableMicroserviceOut doCommand(MisaRiaMainServerTransmissionIsAvailableMicroserviceIn misaRiaMainServerTransmissionIsAvailableMicroserviceIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsAvailableMicroserviceOut misaRiaMainServerTransmissionIsAvailableMicroserviceOut = new MisaRiaMainServerTransmissionIsAvailableMicroserviceOut();
		try {
			// The name is read before the call so it becomes element 0 of the argument array.
			// Unlike in the port check, the name is not echoed into the out object.
			String microserviceName = misaRiaMainServerTransmissionIsAvailableMicroserviceIn.getMicroserviceName();
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_AVAILABLE_MICROSERVICE.getCommand(), debugPrintStream, new Object[]{microserviceName});
			// If the result is not a Boolean, the check throws and setAvailable is skipped. A null
			// result passes the check.
			misaRiaMainServerTransmissionIsAvailableMicroserviceOut.setAvailable(misaRiaByteCommandInterpreterResult.getResult());
		} catch (Exception exception) {
			this.handleException(exception, misaRiaMainServerTransmissionIsAvailableMicroserviceOut);
		}
		// A Throwable that is not an Exception skips the catch and is rethrown to the caller.
		return misaRiaMainServerTransmissionIsAvailableMicroserviceOut;
	}
}
