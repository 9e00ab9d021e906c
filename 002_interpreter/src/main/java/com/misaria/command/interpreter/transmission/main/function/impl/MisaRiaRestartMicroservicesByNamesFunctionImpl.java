/*
 * Requests a restart of the named microservices through the main server's byte command
 * interpreter, using RESTART_MICROSERVICES_BY_NAMES, and returns the resulting
 * MisaRiaCommonOperationOnMicroservicesSummary in the out object. doCommand reads a configuration
 * file name and a names array from the in object and sends both, in that order, as the argument
 * array with the caller's log stream. Any Exception is passed, with the out object, to the
 * inherited handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionRestartMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionRestartMicroservicesByNamesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaRestartMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionRestartMicroservicesByNamesIn, MisaRiaMainTransmissionRestartMicroservicesByNamesOut> {

	public MisaRiaMainTransmissionRestartMicroservicesByNamesOut doCommand(MisaRiaMainTransmissionRestartMicroservicesByNamesIn restartMicroservicesByNamesIn, PrintStream logsPrintStream) throws Throwable {
		MisaRiaMainTransmissionRestartMicroservicesByNamesOut restartMicroservicesByNamesOut = new MisaRiaMainTransmissionRestartMicroservicesByNamesOut();

		try {
			String configurationFileName = restartMicroservicesByNamesIn.getConfigurationFileName();
			String[] microservicesNames = restartMicroservicesByNamesIn.getMicroservicesNames();
			// The argument array is positional: index 0 holds the configuration file name and
			// index 1 holds the whole String[] of names. So {"cfg", {"a", "b"}} has length 2, not
			// 3, and swapping the entries changes what the interpreter receives.
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES.getCommand(), logsPrintStream,
						new Object[] {configurationFileName, microservicesNames});

			// A result that is not the summary type throws ClassCastException, which is caught
			// below; a null result is stored.
			MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary =
					byteCommandInterpreterResult.getResult();
			
			restartMicroservicesByNamesOut.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
		} catch (Exception e) {
			handleException(e, restartMicroservicesByNamesOut);
		}

		return restartMicroservicesByNamesOut;
	}
}
