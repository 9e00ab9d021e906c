/*
 * Sends a request to remove the microservices with the given names to the main server's byte
 * command interpreter as REMOVE_MICROSERVICES_BY_NAMES, and returns its summary in the out object.
 * doCommand reads the names array from the in object, hands it over as one argument with the
 * caller's log stream, and stores the returned MisaRiaCommonOperationOnMicroservicesSummary.
 * Exceptions go, with the out object, to the inherited handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionRemoveMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionRemoveMicroservicesByNamesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaRemoveMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionRemoveMicroservicesByNamesIn, MisaRiaMainTransmissionRemoveMicroservicesByNamesOut> {

	public MisaRiaMainTransmissionRemoveMicroservicesByNamesOut doCommand(MisaRiaMainTransmissionRemoveMicroservicesByNamesIn removeMicroservicesByNamesIn, PrintStream logsPrintStream) throws Throwable {
		MisaRiaMainTransmissionRemoveMicroservicesByNamesOut removeMicroservicesByNamesOut = new MisaRiaMainTransmissionRemoveMicroservicesByNamesOut();

		try {
			String[] microservicesNames = removeMicroservicesByNamesIn.getMicroservicesNames();
			// The String array becomes one element of the argument array rather than being spread
			// out. Names {"a", "b"} give an Object[] of length 1 whose only element is that
			// String[], and a null names array gives {null}.
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_MICROSERVICES_BY_NAMES.getCommand(), logsPrintStream,
						new Object[] {microservicesNames});
			
			// A result that is not the summary type raises ClassCastException, which the catch
			// below handles.
			MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary =
					byteCommandInterpreterResult.getResult();
			
			removeMicroservicesByNamesOut.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
		} catch (Exception e) {
			handleException(e, removeMicroservicesByNamesOut);
		}

		return removeMicroservicesByNamesOut;
	}
}
