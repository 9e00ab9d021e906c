/*
 * Forwards one uploaded part of a zip archive for a microservice distribution to the main server's
 * byte command interpreter. It returns that interpreter's operations summary in a new output
 * object. doCommand copies the session id, microservice name, part number and part bytes out of
 * the request and runs the SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION byte command with
 * them. It then stores the result on the output as the summary. Any Exception on this path goes to
 * the inherited handleException together with the same output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции сохранения частей zip-файла для распределения микросервисов.
 */
public class MisaRiaSavePartZipFileForMicroserviceDistributionFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionIn, MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionOut> {

	@Override
	public MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionOut doCommand(
		MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionIn input, PrintStream misaRiaMainServerLoggerPS) throws Throwable {
		
		// The output is created before the try so that handleException gets the same object that
		// is returned, even when reading the input or running the byte command fails.
		MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionOut output = new MisaRiaMainTransmissionSavePartZipFileForMicroserviceDistributionOut();
		
		try {
			// A null input makes these getters throw NullPointerException, which the catch below
			// hands to handleException.
			String sessionId = input.getSessionId();
			String microserviceName = input.getMicroserviceName();
			Integer partNumber = input.getPartNumber();
			byte[] partBytes = input.getPartBytes();			
			
			// The four values go into the Object array by position: session id, microservice name,
			// part number, part bytes. Reordering them changes what the byte command receives at
			// each index.
			MisaRiaByteCommandInterpreterResult result = getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION.getCommand(), 
					misaRiaMainServerLoggerPS,
					new Object[] {sessionId, microserviceName, partNumber, partBytes });
			
			// A result that is not a summary throws ClassCastException, which the catch below
			// takes. A null getResult() passes the check and sets a null summary.
			MisaRiaCommonOperationOnMicroservicesSummary summary = result.getResult();
			output.setMisaRiaCommonOperationSummary(summary);
		} catch (Exception e) {
			// Only Exception subclasses reach this branch. Errors propagate, as the throws
			// Throwable clause allows.
			handleException(e, output);
		}
		
		return output;
	}
	
	
}
