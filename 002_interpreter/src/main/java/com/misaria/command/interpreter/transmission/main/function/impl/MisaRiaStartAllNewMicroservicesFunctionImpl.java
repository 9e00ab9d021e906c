/*
 * Starts every new microservice described in a named configuration file by running
 * START_ALL_NEW_MICROSERVICES on the main server's byte command interpreter. It returns the
 * interpreter's operations summary in a new output object. doCommand passes only the file name.
 * Any Exception raised while reading the input, running the command or reading the result goes to
 * the inherited handleException with the same output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStartAllNewMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStartAllNewMicroservicesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции запуска всех новых микросервисов.
 */
public class MisaRiaStartAllNewMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStartAllNewMicroservicesIn, MisaRiaMainTransmissionStartAllNewMicroservicesOut> {

	@Override
	public MisaRiaMainTransmissionStartAllNewMicroservicesOut doCommand(	MisaRiaMainTransmissionStartAllNewMicroservicesIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {

		MisaRiaMainTransmissionStartAllNewMicroservicesOut output = new MisaRiaMainTransmissionStartAllNewMicroservicesOut();
		
		try {
			// The file name is not checked here. A null name goes into the array as a null
			// element.
			String microservicesConfigurationFileName = input.getConfigurationFileName();			
			
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.START_ALL_NEW_MICROSERVICES.getCommand(), 
					misaRiaMainServerLoggerPS, 
					new Object[] {microservicesConfigurationFileName});
			
			// No cast is written, so the accepted type is fixed by how getResult is declared. A
			// null result object makes this call throw NullPointerException, which the catch below
			// takes.
			MisaRiaCommonOperationOnMicroservicesSummary summary = result.getResult();
			output.setMisaRiaCommonOperationSummary(summary);
		} catch (Exception e) {
			// On failure no summary is set by this method; the returned output carries whatever
			// handleException leaves on it.
			handleException(e, output);
		}
		
		return output;
	}
		
	
}
