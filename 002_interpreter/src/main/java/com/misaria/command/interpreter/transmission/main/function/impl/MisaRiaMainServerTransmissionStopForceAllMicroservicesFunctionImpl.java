/*
 * Forwards a forced stop of every microservice to the main server byte command interpreter as
 * STOP_FORCE_ALL_MICROSERVICES. The returned operation summary is wrapped in a new out. in is
 * never read, so the command runs the same for any request, including null. An Exception from the
 * call or from reading its result is handed with out to the inherited handleException, and out is
 * returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStopForceAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStopForceAllMicroservicesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionStopForceAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStopForceAllMicroservicesIn, MisaRiaMainServerTransmissionStopForceAllMicroservicesOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStopForceAllMicroservicesOut doCommand(MisaRiaMainServerTransmissionStopForceAllMicroservicesIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStopForceAllMicroservicesOut out = new MisaRiaMainServerTransmissionStopForceAllMicroservicesOut();
		
		try {
			// Act
			
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult;
			// The argument array is null, not an empty array; only the command and the PrintStream
			// are supplied.
			byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_ALL_MICROSERVICES.getCommand(), printStream, null);
			// The result is assigned without a cast, so it must be usable as a summary. A null
			// result object fails here with NullPointerException.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		// Treat the exception
		catch (Exception exception) {
			// Errors bypass this catch and leave through throws Throwable.
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
