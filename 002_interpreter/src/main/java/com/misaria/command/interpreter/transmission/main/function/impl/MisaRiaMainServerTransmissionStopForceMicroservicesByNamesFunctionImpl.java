/*
 * Sends a forced stop for a list of named microservices to the main server byte command
 * interpreter as STOP_FORCE_MICROSERVICES_BY_NAMES. The names array from in is the only argument,
 * and the returned operation summary is put into a new out. An Exception along the way is handed
 * with out to the inherited handleException, and out is returned either way.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStopForceMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStopForceMicroservicesByNamesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionStopForceMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStopForceMicroservicesByNamesIn, MisaRiaMainServerTransmissionStopForceMicroservicesByNamesOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStopForceMicroservicesByNamesOut doCommand(MisaRiaMainServerTransmissionStopForceMicroservicesByNamesIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStopForceMicroservicesByNamesOut out = new MisaRiaMainServerTransmissionStopForceMicroservicesByNamesOut();
		
		try {
			// Act
			String[] microservicesNames = in.getMicroservicesNames();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult;
			// The names array is wrapped as a single element, so names {"a", "b"} arrive as an
			// Object[] of length 1 holding a String[2]. A null or empty array is passed on without
			// a check.
			byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_MICROSERVICES_BY_NAMES.getCommand(), printStream, new Object[]{microservicesNames});
			// The result is assigned without a cast, so it must be usable as a summary.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		
		// Treat the exception
		catch (Exception exception) {
			// Only Exception is caught; an Error leaves through throws Throwable.
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
