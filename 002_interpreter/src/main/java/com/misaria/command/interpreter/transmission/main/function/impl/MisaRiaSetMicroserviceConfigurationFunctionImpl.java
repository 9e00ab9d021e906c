/*
 * Applies a configuration map to one named microservice by running SET_MICROSERVICE_CONFIGURATION
 * on the main server's byte command interpreter. It returns the interpreter's operations summary
 * in a new output object. doCommand takes the microservice name and the string map from the
 * request and passes both to the interpreter. It casts the result to the summary type and stores
 * it. Any Exception, including a failed cast, goes to the inherited handleException with the same
 * output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionSetMicroserviceConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionSetMicroserviceConfigurationOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

/**
 * Реализация функции установки настроек микросервиса.
 */
public class MisaRiaSetMicroserviceConfigurationFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionSetMicroserviceConfigurationIn, MisaRiaMainTransmissionSetMicroserviceConfigurationOut> {

	@Override
	public MisaRiaMainTransmissionSetMicroserviceConfigurationOut doCommand(
		MisaRiaMainTransmissionSetMicroserviceConfigurationIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		
		MisaRiaMainTransmissionSetMicroserviceConfigurationOut output = new MisaRiaMainTransmissionSetMicroserviceConfigurationOut();
		
		try {
			String microserviceName = input.getMicroserviceName();
			Map<String, String> microserviceConfigurationMap = input.getConfigurationMap();			
			
			// Array order is name first, then map. The byte command receives exactly these two
			// positional elements, and neither is checked for null here.
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.SET_MICROSERVICE_CONFIGURATION.getCommand(), 
					misaRiaMainServerLoggerPS, 
					new Object[] {microserviceName, microserviceConfigurationMap});

			// A result of another type makes this cast throw ClassCastException, caught below,
			// leaving the summary unset. A null inner result is stored as null.
			output.setMisaRiaCommonOperationSummary((MisaRiaCommonOperationOnMicroservicesSummary) result.getResult());
		} catch (Exception e) {
			handleException(e, output);
		}
		
		return output;
	}
	
}
