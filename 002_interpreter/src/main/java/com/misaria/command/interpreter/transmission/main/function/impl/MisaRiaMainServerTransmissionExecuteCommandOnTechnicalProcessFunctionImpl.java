/*
 * Asks the main-server byte interpreter to run a command against a named technical process and
 * returns the summary it produces. doCommand packs the process name and the command into an
 * argument array. It calls the EXECUTE_COMMAND_ON_TECHNICAL_PROCESS operation with the caller's
 * PrintStream and sets the returned summary on a fresh out object. Exceptions are routed to the
 * inherited handleException, and the out object is returned on success and failure alike.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut;
import com.misaria.common.technical.operation.MisaRiaCommonOperationOnTechnicalSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessFunctionImpl
		extends
		MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements
		MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn, MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut> {

	@Override
	public MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut doCommand(
			MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn transmissionIn,
			PrintStream printStream) throws Throwable {
		// Built outside the try so the catch block can pass it to handleException.
		MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut transmissionOut =
				new MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut();
		// Arguments are positional: the process name comes first and the command second, so
		// swapping them changes what the interpreter receives.
		try {
			// Call MisaRiaMainServerByteCommandInterpreter
			MisaRiaByteCommandInterpreterResult resultByteCommandInterpreter =
					getMisaRiaMainServerByteCommandInterpreter().doCommand(
							MisaRiaMainServerByteCommandInterpreterOperationType.EXECUTE_COMMAND_ON_TECHNICAL_PROCESS.getCommand(),
						printStream, new Object[]{
						 transmissionIn.getTechnicalProcessName(),
						 transmissionIn.getCommand()});
			// Get result
			MisaRiaCommonOperationOnTechnicalSummary misaRiaCommonOperationOnTechnicalSummary =
					resultByteCommandInterpreter.getResult();
			
			// Set out
			transmissionOut.setMisaRiaCommonOperationOnTechnicalSummary(misaRiaCommonOperationOnTechnicalSummary);
		} catch (Exception exception) {
			// A result that is not a MisaRiaCommonOperationOnTechnicalSummary fails the check on
			// assignment and lands here. A null result passes it and is stored as null.
			handleException(exception, transmissionOut);
		}
		// When an exception occurred, this method never set the summary, so the caller sees only
		// what handleException recorded.
		return transmissionOut;
	}

}
