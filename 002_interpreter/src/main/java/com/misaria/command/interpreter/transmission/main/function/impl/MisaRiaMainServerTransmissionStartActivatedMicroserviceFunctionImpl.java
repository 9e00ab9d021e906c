/*
 * Carries a request to start one named, already activated microservice to the main server byte
 * command interpreter and returns the outcome. doCommand reads the name from in, runs the
 * START_ACTIVATED_MICROSERVICE command with that name as its only argument, and puts the returned
 * operation summary into a new out. Any Exception on that path is handed with out to the inherited
 * handleException, and out is then returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartActivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStartActivatedMicroserviceOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionStartActivatedMicroserviceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStartActivatedMicroserviceIn, MisaRiaMainServerTransmissionStartActivatedMicroserviceOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStartActivatedMicroserviceOut doCommand(MisaRiaMainServerTransmissionStartActivatedMicroserviceIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStartActivatedMicroserviceOut out = new MisaRiaMainServerTransmissionStartActivatedMicroserviceOut();
		
		try {
			
			// Act
			String microserviceName = in.getMicroserviceName();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult;
			// The name is not checked here, so a null or empty name reaches the interpreter as it
			// is; the PrintStream is passed along unchanged.
			byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_ACTIVATED_MICROSERVICE.getCommand(), printStream, new Object[]{microserviceName});
			// The result is assigned without a cast, so it must be usable as a summary. A null
			// result object throws NullPointerException here, which the catch below takes.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		// Treat the exception
		catch (Exception exception) {
			// Only Exception is caught; an Error leaves doCommand through its throws Throwable
			// clause, and out is not returned.
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
