/*
 * Passes a session id, a file size and a microservice name to the main server's byte command
 * interpreter as the START_MICROSERVICE_DISTRIBUTION command. It returns the resulting operations
 * summary in a new output object. The part-saving function also sends a session id and
 * microservice name to the same interpreter. Any Exception here is handed to the inherited
 * handleException with the same output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStartMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStartMicroserviceDistributionOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции начала распределения микросервиса.
 */
public class MisaRiaStartMicroserviceDistributionFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStartMicroserviceDistributionIn, MisaRiaMainTransmissionStartMicroserviceDistributionOut> {

	@Override
	public MisaRiaMainTransmissionStartMicroserviceDistributionOut doCommand(MisaRiaMainTransmissionStartMicroserviceDistributionIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		MisaRiaMainTransmissionStartMicroserviceDistributionOut output = new MisaRiaMainTransmissionStartMicroserviceDistributionOut();
		
		try {
			String sessionId = input.getSessionId();
			// fileSize is a boxed Long, so a null value passes into the argument array untouched
			// instead of failing on unboxing.
			Long fileSize = input.getFileSize();
			String microserviceName = input.getMicroserviceName();
			
			// Order is session id, file size, microservice name. The part-saving call puts the
			// name second instead, so each byte command takes its own positional layout.
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.START_MICROSERVICE_DISTRIBUTION.getCommand(), 
					misaRiaMainServerLoggerPS, 
					new Object[] {sessionId, fileSize, microserviceName });
			
			MisaRiaCommonOperationOnMicroservicesSummary summary = result.getResult();
			output.setMisaRiaCommonOperationSummary(summary);
		} catch (Exception e) {
			// Covers a null input, a failing byte command and a null result object alike, since
			// each surfaces as an Exception.
			handleException(e, output);
		}
		
		return output;
	}
	
}
