/*
 * Starts selected new microservices, named in an array, from a given configuration file by running
 * START_NEW_MICROSERVICES_BY_NAMES on the main server's byte command interpreter. It returns the
 * resulting operations summary in a new output object. doCommand reads the file name and the names
 * array from the request, runs the command, and stores the result as the summary. Its failure
 * handling is narrower than the sibling functions.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStartNewMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStartNewMicroservicesByNamesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции запуска новых микросервисов по именам.
 */
public class MisaRiaStartNewMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStartNewMicroservicesByNamesIn, MisaRiaMainTransmissionStartNewMicroservicesByNamesOut> {

	@Override
	public MisaRiaMainTransmissionStartNewMicroservicesByNamesOut doCommand(MisaRiaMainTransmissionStartNewMicroservicesByNamesIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		// Created before the try so that the same object is returned after a handled
		// MisaRiaByteCommandInterpreterException.
		MisaRiaMainTransmissionStartNewMicroservicesByNamesOut output = new MisaRiaMainTransmissionStartNewMicroservicesByNamesOut();
		
		// Only MisaRiaByteCommandInterpreterException is caught here. Any other exception,
		// including a ClassCastException from the assignment below, propagates to the caller instead of
		// going to handleException.
		try {
			String microservicesConfigurationFileName = input.getConfigurationFileName();
			// The names array becomes one element of the Object array rather than being spread.
			// The byte command gets two elements: the file name at index 0 and the whole String
			// array at index 1.
			String[] microserviceNames = input.getMicroservicesNames();			
			
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.START_NEW_MICROSERVICES_BY_NAMES.getCommand(), 
					misaRiaMainServerLoggerPS, 
					new Object[] {microservicesConfigurationFileName, microserviceNames });
			
			// A null result object throws NullPointerException here, and it propagates to the
			// caller because the catch below does not match it.
			MisaRiaCommonOperationOnMicroservicesSummary summary = result.getResult();
			output.setMisaRiaCommonOperationSummary(summary);
		} catch (MisaRiaByteCommandInterpreterException e) {
			handleException(e, output);
		}
		
		return output;
	}
		
	
}
