/*
 * Looks up, through the main server's byte command interpreter, the
 * MisaRiaCommonOSProcessAsMicroserviceRuntimeDetails for one microservice name and wraps them in
 * an out object. doCommand passes the name from the in object as the single argument of
 * GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS, along with the caller's log stream, and stores
 * the result that comes back. Any Exception goes to the inherited handleException with the same
 * out object, which is then returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsOut;
import com.misaria.common.communication.common.microservice.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetails;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaGetOSProcessAsMicroserviceRuntimeDetailsFunctionImpl
		extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsIn, MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsOut> {

	@Override
	public MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsOut doCommand(MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsIn getOSProcessAsMicroserviceRuntimeDetailsIn, PrintStream logsPrintStream) throws Throwable {
		// Allocated before the try so that the setter and handleException fill the same object.
		MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsOut getOSProcessAsMicroserviceRuntimeDetailsOut =
				new MisaRiaMainTransmissionGetOSProcessAsMicroserviceRuntimeDetailsOut();

		try {
			// A null in object throws NullPointerException here, which the catch hands to
			// handleException; a null name is sent as is.
			String microserviceName = getOSProcessAsMicroserviceRuntimeDetailsIn.getMicroserviceName();
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter()
					.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS.
							getCommand(), logsPrintStream, new Object[] {microserviceName});

			// A result of another type throws ClassCastException, handled by the catch below. A
			// null result passes without error and is stored.
			MisaRiaCommonOSProcessAsMicroserviceRuntimeDetails misaRiaCommonOSProcessAsMicroserviceRuntimeDetails = byteCommandInterpreterResult
					.getResult();
			
			getOSProcessAsMicroserviceRuntimeDetailsOut.setMisaRiaCommonOSProcessAsMicroserviceRuntimeDetails(misaRiaCommonOSProcessAsMicroserviceRuntimeDetails);
			
		} catch (Exception e) {
			handleException(e, getOSProcessAsMicroserviceRuntimeDetailsOut);
		}

		return getOSProcessAsMicroserviceRuntimeDetailsOut;
	}
}
