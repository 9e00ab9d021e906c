/*
 * Asks the main server's byte command interpreter to run REMOVE_ALL_MICROSERVICES and reports the
 * result as a MisaRiaCommonOperationOnMicroservicesSummary in the out object. No argument array is
 * sent and the in object is not read, so every call issues the same command with only the log
 * stream varying. Any Exception is routed, with the out object, to the inherited handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionRemoveAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionRemoveAllMicroservicesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaRemoveAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionRemoveAllMicroservicesIn, MisaRiaMainTransmissionRemoveAllMicroservicesOut> {

	public MisaRiaMainTransmissionRemoveAllMicroservicesOut doCommand(MisaRiaMainTransmissionRemoveAllMicroservicesIn removeAllMicroservicesIn, PrintStream logsPrintStream) throws Throwable {
		// Created before the try, so the summary setter and handleException act on the same
		// instance that is returned.
		MisaRiaMainTransmissionRemoveAllMicroservicesOut removeAllMicroservicesOut = new MisaRiaMainTransmissionRemoveAllMicroservicesOut();

		try {
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_ALL_MICROSERVICES.getCommand(), logsPrintStream, null);

			// The generic result is cast to the summary type here. Any other type throws
			// ClassCastException, which is caught below, while null is stored unchanged.
			MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary =
					byteCommandInterpreterResult.getResult();
			
			removeAllMicroservicesOut.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
		} catch (Exception e) {
			handleException(e, removeAllMicroservicesOut);
		}

		return removeAllMicroservicesOut;
	}
}
