/*
 * Finishes the distribution of a microservice for a session by calling the main-server byte
 * interpreter, after rejecting blank identifiers. doCommand validates the session id first, then
 * the microservice name. It passes both, in that order, as the positional arguments of
 * FINISH_MICROSERVICE_DISTRIBUTION and stores the returned microservice operation summary on a new
 * out object. The out object is returned whether the call succeeded or not.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionFinishMicroserviceDistributionOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionFinishMicroserviceDistributionFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn, MisaRiaMainServerTransmissionFinishMicroserviceDistributionOut> {

	@Override
	public MisaRiaMainServerTransmissionFinishMicroserviceDistributionOut doCommand(
			MisaRiaMainServerTransmissionFinishMicroserviceDistributionIn transmissionIn,
			PrintStream printStream) throws Throwable {
		MisaRiaMainServerTransmissionFinishMicroserviceDistributionOut transmissionOut =
				new MisaRiaMainServerTransmissionFinishMicroserviceDistributionOut();
		try {
			// Only null and the exact empty string are rejected; a value such as " " passes,
			// because equals("") does not trim.
			String sessionId = transmissionIn.getSessionId();
			// Check not null or empty
			if (sessionId == null ||
					sessionId.equals("")) {
				// The session id is checked first, so when both fields are empty the message names
				// sessionId and the name is never read.
				throw new IllegalArgumentException(
						"sessionId is null or empty");
			}
			
			String microserviceName = transmissionIn.getMicroserviceName();
			// Check not null or empty
			if (microserviceName == null ||
					microserviceName.equals("")) {
				throw new IllegalArgumentException(
						"microserviceName is null or empty");
			}
			
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.FINISH_MICROSERVICE_DISTRIBUTION.getCommand(),
						printStream, new Object[]{
							sessionId, microserviceName});
			// Get result
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary =
					resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		} catch (Exception exception) {
			// Validation failures and interpreter or result-type failures all reach this call with the
			// same out object.
			handleException(exception, transmissionOut);
		}
		// If an IllegalArgumentException came from the checks, the interpreter was never called
		// and the summary was never set by this method.
		return transmissionOut;
	}

}
