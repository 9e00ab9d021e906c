package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRemoveAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRemoveAllMicroservicesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to remove all microservices from the MisaRia main server
 */
public class MisaRiaMainServerTransmissionRemoveAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionRemoveAllMicroservicesIn, MisaRiaMainServerTransmissionRemoveAllMicroservicesOut> {
	/**
	 * Removes every microservice from the main server and returns the interpreter's summary of the
	 * operation.
	 */
	@Override
	public MisaRiaMainServerTransmissionRemoveAllMicroservicesOut doCommand(MisaRiaMainServerTransmissionRemoveAllMicroservicesIn misaRiaRemoveAllMicroservicesIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionRemoveAllMicroservicesOut misaRiaRemoveAllMicroservicesOut = new MisaRiaMainServerTransmissionRemoveAllMicroservicesOut();
		try {
			// The operation takes no arguments, so the argument array is passed as null through
			// the cast.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_ALL_MICROSERVICES.getCommand(), debugPrintStream, (Object[]) null);
			// The result must be a MisaRiaCommonOperationOnMicroserviceSummary, otherwise
			// ClassCastException is thrown and passed to handleException. A null result passes the
			// check and reaches the out object unchanged.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();
			misaRiaRemoveAllMicroservicesOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		} catch (Exception exception) {
			// After a failure the out object is returned with the error summary set by
			// handleException, unless handleException itself throws.
			this.handleException(exception, misaRiaRemoveAllMicroservicesOut);
		}
		return misaRiaRemoveAllMicroservicesOut;
	}
}
