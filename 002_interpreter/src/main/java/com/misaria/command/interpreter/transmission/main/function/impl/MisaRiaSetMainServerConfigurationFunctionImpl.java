/*
 * Applies a main server configuration given as a string map by running
 * SET_MAIN_SERVER_CONFIGURATION on the main server's byte command interpreter. It returns the
 * interpreter's operations summary inside a new output object. doCommand reads the map from the
 * request, sends it as the only array element, and casts the result to the summary type. Any
 * Exception on this path is handed to the inherited handleException with the same output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionSetMainServerConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionSetMainServerConfigurationOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

/**
 * Реализация функции установки настроек главного сервера.
 */
public class MisaRiaSetMainServerConfigurationFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionSetMainServerConfigurationIn, MisaRiaMainTransmissionSetMainServerConfigurationOut> {

	@Override
	public MisaRiaMainTransmissionSetMainServerConfigurationOut doCommand(
		MisaRiaMainTransmissionSetMainServerConfigurationIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		
		MisaRiaMainTransmissionSetMainServerConfigurationOut output = new MisaRiaMainTransmissionSetMainServerConfigurationOut();
		
		try {
			// The map reference from the input is passed on as is; this method makes no copy of
			// it.
			Map<String, String> mainServerConfigurationMap = input.getConfigurationMap();			
			
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.SET_MAIN_SERVER_CONFIGURATION.getCommand(), 
					misaRiaMainServerLoggerPS, 
					new Object[] {mainServerConfigurationMap});

			// The explicit cast throws ClassCastException when the result has another type. Since
			// that is an Exception, the catch below takes it and no summary is set. A null
			// returned by getResult passes the cast and stores null.
			output.setMisaRiaCommonOperationSummary((MisaRiaCommonOperationOnMicroservicesSummary) result.getResult());
		} catch (Exception e) {
			// A null result object also lands here, through the NullPointerException thrown by
			// calling getResult on it.
			handleException(e, output);
		}
		
		return output;
	}
	
}
