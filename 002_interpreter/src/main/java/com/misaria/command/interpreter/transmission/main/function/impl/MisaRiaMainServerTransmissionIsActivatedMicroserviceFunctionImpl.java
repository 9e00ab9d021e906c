/*
 * Checks through the main server's byte command interpreter whether a named microservice is
 * activated. doCommand reads the microservice name from the in object and sends it as the single
 * argument of IS_ACTIVATED_MICROSERVICE. It then copies the Boolean result into a new out object.
 * A failure of type Exception, including a null in object, is handed to the inherited
 * handleException with that out object, which is then returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsActivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsActivatedMicroserviceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check if a given microservice is activated
 */
public class MisaRiaMainServerTransmissionIsActivatedMicroserviceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsActivatedMicroserviceIn, MisaRiaMainServerTransmissionIsActivatedMicroserviceOut> {
	@Override
	public MisaRiaMainServerTransmissionIsActivatedMicroserviceOut doCommand(MisaRiaMainServerTransmissionIsActivatedMicroserviceIn misaRiaMainServerTransmissionIsActivatedMicroserviceIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsActivatedMicroserviceOut misaRiaMainServerTransmissionIsActivatedMicroserviceOut = new MisaRiaMainServerTransmissionIsActivatedMicroserviceOut();
		try {
			String microserviceName = misaRiaMainServerTransmissionIsActivatedMicroserviceIn.getMicroserviceName();
			// The name is passed as is, so a null name becomes a one-element array holding null.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_ACTIVATED_MICROSERVICE.getCommand(), debugPrintStream, new Object[]{microserviceName});
			// A null result passes this check and reaches setActivated as is. Any other non-Boolean
			// result throws ClassCastException, which is caught below.
			Boolean isActivated = misaRiaByteCommandInterpreterResult.getResult();
			misaRiaMainServerTransmissionIsActivatedMicroserviceOut.setActivated(isActivated);
		} catch (Exception exception) {
			// On this path setActivated has not run, so the out object carries no result set by
			// this method.
			this.handleException(exception, misaRiaMainServerTransmissionIsActivatedMicroserviceOut);
		}
		// The same out object is returned on success and after a caught Exception.
		return misaRiaMainServerTransmissionIsActivatedMicroserviceOut;
	}
}
