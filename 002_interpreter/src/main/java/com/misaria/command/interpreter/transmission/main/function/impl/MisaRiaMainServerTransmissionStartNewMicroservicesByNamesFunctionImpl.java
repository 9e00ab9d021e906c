package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionStartNewMicroservicesByNamesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Forwards a start-by-names request, made of a configuration file name and a list of microservice
 * names, to the main server byte command interpreter.
 */
public class MisaRiaMainServerTransmissionStartNewMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn, MisaRiaMainServerTransmissionStartNewMicroservicesByNamesOut> {
	
	@Override
	public MisaRiaMainServerTransmissionStartNewMicroservicesByNamesOut doCommand(MisaRiaMainServerTransmissionStartNewMicroservicesByNamesIn in, PrintStream printStream) throws Throwable {
		
		// Response
		MisaRiaMainServerTransmissionStartNewMicroservicesByNamesOut out = new MisaRiaMainServerTransmissionStartNewMicroservicesByNamesOut();
		
		try {
			// Act
			String configurationFileName = in.getConfigurationFileName();
			// The names array goes in as a single element after the file name. Two names give an
			// Object[] of length 2 whose second element is a String[2].
			String[] microservicesNames = in.getMicroservicesNames();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult;
			byteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_NEW_MICROSERVICES_BY_NAMES.getCommand(), printStream, new Object[]{configurationFileName, microservicesNames});
			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = byteCommandInterpreterResult.getResult();
			
			// Get the response
			out.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
		}
		catch (Exception exception) {
			// A failed command, a null result or a result of the wrong type are all written into out.
			this.handleException(exception, out);
		}
		
		// Send the response
		return out;
	}
	
}
