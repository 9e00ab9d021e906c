/*
 * Stops all microservices by running STOP_ALL_MICROSERVICES on the main server's byte command
 * interpreter with no arguments. It returns the resulting operations summary in a new output
 * object. Any Exception from the call or from reading its result is passed to the inherited
 * handleException along with that output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStopAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStopAllMicroservicesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Like the quit functions, it sends no arguments, but unlike them it keeps the interpreter's
 * result as a summary on the output.
 */
public class MisaRiaStopAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStopAllMicroservicesIn, MisaRiaMainTransmissionStopAllMicroservicesOut> {

	@Override
	public MisaRiaMainTransmissionStopAllMicroservicesOut doCommand(MisaRiaMainTransmissionStopAllMicroservicesIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		MisaRiaMainTransmissionStopAllMicroservicesOut output = new MisaRiaMainTransmissionStopAllMicroservicesOut();
		
		try {
			// A null array, not an empty one, is passed as the arguments.
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.STOP_ALL_MICROSERVICES.getCommand(), 
					misaRiaMainServerLoggerPS, 
					null);

			// A null result object throws NullPointerException here, caught below, and no summary
			// is set.
			MisaRiaCommonOperationOnMicroservicesSummary summary = result.getResult();
			output.setMisaRiaCommonOperationSummary(summary);
		} catch (Exception e) {
			handleException(e, output);
		}
		
		return output;
	}
	
	
}
