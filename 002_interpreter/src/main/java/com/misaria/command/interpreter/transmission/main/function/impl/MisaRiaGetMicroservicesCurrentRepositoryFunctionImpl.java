/*
 * Fetches, through the main server's byte command interpreter, a map from String keys to lists of
 * microservice repository connection details, and places it in the out object. doCommand sends
 * GET_MICROSERVICES_CURRENT_REPOSITORY with the caller's log stream and a null argument array, and
 * it never reads the in object. It catches only MisaRiaByteCommandInterpreterException, while the
 * other functions here catch Exception, so any other exception propagates to the caller instead of
 * reaching handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryOut;
import com.misaria.common.communication.common.state.microservice.repository.MisaRiaCommonMicroserviceRepositoryConnectionDetails;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.LinkedList;
import java.util.Map;

public class MisaRiaGetMicroservicesCurrentRepositoryFunctionImpl
		extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryIn, MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryOut> {

	public MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryOut doCommand
			(MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryIn getMicroservicesCurrentRepositoryIn, PrintStream logsPrintStream) throws Throwable {
		// Returned as is, filled either by the setter or by handleException.
		MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryOut getMicroservicesCurrentRepositoryOut =
				new MisaRiaMainTransmissionGetMicroservicesCurrentRepositoryOut();

		try {
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter()
					.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICES_CURRENT_REPOSITORY.getCommand(),
							logsPrintStream, null);

			// A result that is not a Map raises ClassCastException. The catch below takes only
			// MisaRiaByteCommandInterpreterException, so such exceptions leave doCommand.
			Map<String, LinkedList<MisaRiaCommonMicroserviceRepositoryConnectionDetails>> repositoryMap = byteCommandInterpreterResult.getResult();
			// The implicit cast checks only the outer Map type; the LinkedList values and their
			// elements are not checked until they are read.
			getMicroservicesCurrentRepositoryOut.setMisaRiaCommonMicroserviceRepositoryConnectionDetailsMap(repositoryMap);
		} catch (MisaRiaByteCommandInterpreterException e) {
			// Reached only for MisaRiaByteCommandInterpreterException; for example, the
			// NullPointerException raised if the interpreter returns null is not caught here.
			handleException(e, getMicroservicesCurrentRepositoryOut);
		}

		return getMicroservicesCurrentRepositoryOut;
	}
}
