/*
 * Asks the main server's byte command interpreter whether a named microservice is available on a
 * given port, and echoes the name and port back with the answer. doCommand sends the name and port
 * from the in object to IS_MICROSERVICE_AVAILABLE_ON_PORT as a two-element argument array, stores
 * the Boolean result, then copies name and port into the out object. Unlike the sibling functions,
 * it catches only MisaRiaByteCommandInterpreterException and hands it to handleException. Other
 * exceptions, such as a non-Boolean result or a null in object, leave doCommand to its caller.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check whether a microservice is available on the MisaRia main server through a given port
 */
public class MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn, MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut> {
	@Override
	public MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut doCommand(MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut = new MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut();
		try {
			// The argument order is the name at index 0 and the port at index 1.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_MICROSERVICE_AVAILABLE_ON_PORT.getCommand(), debugPrintStream, new Object[]{misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn.getMicroserviceName(), misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn.getPort()});
			Boolean isAvailable = misaRiaByteCommandInterpreterResult.getResult();
			misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut.setAvailable(isAvailable);
			// Name and port are copied only after setAvailable has run, so when the interpreter
			// call fails the returned out object has none of the three fields set by this method.
			// getMicroserviceName is read a second time here rather than reused.
			misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut.setMicroserviceName(misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn.getMicroserviceName());
			misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut.setPort(misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn.getPort());
		} catch (MisaRiaByteCommandInterpreterException exception) {
			this.handleException(exception, misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut);
		}
		return misaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut;
	}
}
