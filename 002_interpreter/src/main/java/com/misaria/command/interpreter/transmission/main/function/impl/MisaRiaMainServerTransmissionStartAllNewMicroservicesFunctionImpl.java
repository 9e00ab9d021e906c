/*
 * Turns a transmission request naming a configuration file into a START_ALL_NEW_MICROSERVICES run
 * on the main server byte command interpreter. The file name from in is the only argument. The
 * summary the interpreter returns is copied into a new out. That out is returned whether the
 * command succeeds or an Exception is handed with out to the inherited handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartAllNewMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStartAllNewMicroservicesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionStartAllNewMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStartAllNewMicroservicesIn, MisaRiaMainServerTransmissionStartAllNewMicroservicesOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStartAllNewMicroservicesOut doCommand(MisaRiaMainServerTransmissionStartAllNewMicroservicesIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStartAllNewMicroservicesOut out = new MisaRiaMainServerTransmissionStartAllNewMicroservicesOut();
		
		try {
			
			// Act
			String configurationFileName = in.getConfigurationFileName();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult;
			// The configuration file name is passed on without a check, so null reaches the
			// interpreter. A null in, a null interpreter or a null result object each throw
			// NullPointerException inside the try and end in the catch.
			byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_ALL_NEW_MICROSERVICES.getCommand(), printStream, new Object[]{configurationFileName});
			// The result must be a MisaRiaCommonOperationOnMicroserviceSummary. Any other type
			// raises ClassCastException, which the catch below handles. A null result is stored as
			// a null summary.
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		// Treat the exception
		catch (Exception exception) {
			// An Error is not an Exception, so it skips this block and leaves through throws
			// Throwable.
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
