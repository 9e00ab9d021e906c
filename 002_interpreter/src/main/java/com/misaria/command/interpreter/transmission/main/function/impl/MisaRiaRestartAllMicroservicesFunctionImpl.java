/*
 * Asks the main server's byte command interpreter to run RESTART_ALL_MICROSERVICES with the
 * configuration file name taken from the in object, and returns the resulting
 * MisaRiaCommonOperationOnMicroservicesSummary in the out object. The name is the only entry of
 * the argument array, and the caller's log stream is passed along. Any Exception is given to the
 * inherited handleException together with the out object, which is returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionRestartAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionRestartAllMicroservicesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaRestartAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionRestartAllMicroservicesIn, MisaRiaMainTransmissionRestartAllMicroservicesOut> {

	public MisaRiaMainTransmissionRestartAllMicroservicesOut doCommand(MisaRiaMainTransmissionRestartAllMicroservicesIn restartAllMicroservicesIn, PrintStream logsPrintStream) throws Throwable {
		// Created outside the try so that a failure still leaves an object for handleException and
		// for the caller.
		MisaRiaMainTransmissionRestartAllMicroservicesOut restartAllMicroservicesOut = new MisaRiaMainTransmissionRestartAllMicroservicesOut();

		try {
			// A null name is passed on unchanged; a null in object throws NullPointerException,
			// which is caught below.
			String configurationFileName = restartAllMicroservicesIn.getConfigurationFileName();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_ALL_MICROSERVICES.getCommand(), logsPrintStream, 
								new Object[] {configurationFileName});
			
			// Only the implicit cast of the generic result checks this against the summary type.
			MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary =
					byteCommandInterpreterResult.getResult();
			
			restartAllMicroservicesOut.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
		} catch (Exception e) {
			handleException(e, restartAllMicroservicesOut);
		}

		return restartAllMicroservicesOut;
	}
}
