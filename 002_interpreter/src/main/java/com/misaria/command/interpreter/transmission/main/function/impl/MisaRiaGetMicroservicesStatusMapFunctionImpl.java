/*
 * Retrieves a map from String keys to MisaRiaCommonMicroserviceRuntimeStatus from the main
 * server's byte command interpreter. doCommand sends GET_MICROSERVICES_STATUS_MAP with the
 * caller's log stream and no arguments, and it does not read its in object. On success the map is
 * stored in a fresh out object. Any Exception is handed to the inherited handleException together
 * with the object created first.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetMicroservicesStatusMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetMicroservicesStatusMapOut;
import com.misaria.common.communication.common.state.microservice.runtime.MisaRiaCommonMicroserviceRuntimeStatus;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaGetMicroservicesStatusMapFunctionImpl
		extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetMicroservicesStatusMapIn, MisaRiaMainTransmissionGetMicroservicesStatusMapOut> {

	public MisaRiaMainTransmissionGetMicroservicesStatusMapOut doCommand(MisaRiaMainTransmissionGetMicroservicesStatusMapIn misaRiaGetMicroservicesStatusMapIn, PrintStream logsPrintStream) throws Throwable {
		// This instance is the one handleException receives when the interpreter call or the type
		// check fails.
		MisaRiaMainTransmissionGetMicroservicesStatusMapOut misaRiaGetMicroservicesStatusMapOut = new MisaRiaMainTransmissionGetMicroservicesStatusMapOut();

		try {
			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult =
					getMisaRiaMainServerByteCommandInterpreter()
							.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICES_STATUS_MAP.getCommand(),
									logsPrintStream, null);

			// The implicit cast of the generic result checks only the Map type; keys and values
			// are checked only when they are used.
			Map<String, MisaRiaCommonMicroserviceRuntimeStatus> misaRiaCommonProcessStatusMap = byteCommandInterpreterResult.getResult();
			// This runs only after the interpreter call and the cast succeed. On success the
			// method returns this second instance, and on failure it returns the first one; either
			// way the caller gets a new object.
			misaRiaGetMicroservicesStatusMapOut = new MisaRiaMainTransmissionGetMicroservicesStatusMapOut();
			misaRiaGetMicroservicesStatusMapOut.setMisaRiaCommonProcessStatusMap(misaRiaCommonProcessStatusMap);
			
		} catch (Exception e) {
			handleException(e, misaRiaGetMicroservicesStatusMapOut);
		}

		return misaRiaGetMicroservicesStatusMapOut;
	}
}
