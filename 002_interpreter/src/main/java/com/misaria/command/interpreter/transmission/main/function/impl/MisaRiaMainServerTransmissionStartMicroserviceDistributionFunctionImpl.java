/*
 * Validates a request to start distributing a microservice, then runs
 * START_MICROSERVICE_DISTRIBUTION on the main server byte command interpreter. The arguments are
 * the session id, the file size and the microservice name, in that order. The summary that comes
 * back is stored in a new out. A failed check throws IllegalArgumentException inside the try, so
 * it reaches the same catch as an interpreter failure. There it is handed with out to the
 * inherited handleException, and out is returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStartMicroserviceDistributionOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionStartMicroserviceDistributionFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStartMicroserviceDistributionIn, MisaRiaMainServerTransmissionStartMicroserviceDistributionOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStartMicroserviceDistributionOut doCommand(MisaRiaMainServerTransmissionStartMicroserviceDistributionIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStartMicroserviceDistributionOut out = new MisaRiaMainServerTransmissionStartMicroserviceDistributionOut();
		
		try {
			// Checking
			String sessionId = in.getSessionId();
			// The checks run in order and stop at the first failure. For example, an empty
			// sessionId throws "sessionId is null or empty", and neither fileSize nor the name is
			// read. A blank id such as " " passes.
			if (sessionId == null || sessionId.equals("")) {
				throw new IllegalArgumentException("sessionId is null or empty");
			}
			Long fileSize = in.getFileSize();
			// Only null is rejected; a zero or negative size passes.
			if (fileSize == null) {
				throw new IllegalArgumentException("fileSize is null");
			}
			String microserviceName = in.getMicroserviceName();
			if (microserviceName == null || microserviceName.equals("")) {
				throw new IllegalArgumentException("microserviceName is null or empty");
			}
			
			// Act
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_MICROSERVICE_DISTRIBUTION.getCommand(), printStream, new Object[]{sessionId, fileSize, microserviceName});
			// The result is assigned without a cast, so it must be usable as a summary.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		// Treat the exception
		catch (Exception exception) {
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
