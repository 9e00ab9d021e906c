/*
 * Asks the main server's byte command interpreter for one microservice's remotely services names
 * and returns them in a transmission out object. doCommand sends the name from the in object as
 * the single argument of GET_MICROSERVICE_REMOTELY_SERVICES_NAMES, along with the caller's log
 * stream, and stores the returned Set. Any Exception goes, with the same out object, to the
 * inherited handleException, and that object is returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Set;

public class MisaRiaGetMicroserviceRemotelyServicesNamesFunctionImpl
		extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
		implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesIn, MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesOut> {

	public MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesOut doCommand
			(MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesIn microserviceRemotelyServicesNamesIn, PrintStream logsPrintStream) throws Throwable {
		// Built before the try so that the success path and handleException both fill the one
		// instance that is returned.
		MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesOut microserviceRemotelyServicesNamesOut =
				new MisaRiaMainTransmissionGetMicroserviceRemotelyServicesNamesOut();

		try {
			// A null in object throws NullPointerException here, which the catch below passes on;
			// a null name is sent unchanged.
			String microserviceName = microserviceRemotelyServicesNamesIn.getMicroserviceName();
			

			MisaRiaByteCommandInterpreterResult byteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter()
					.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_REMOTELY_SERVICES_NAMES.getCommand(),
							logsPrintStream, new Object[] {microserviceName});

			// The generic result is checked only as a Set by this assignment; by erasure, its
			// String elements are not checked until they are read.
			Set<String> microserviceRemotelyServicesNames = byteCommandInterpreterResult.getResult();
			microserviceRemotelyServicesNamesOut.setMicroserviceRemotelyServicesNames(microserviceRemotelyServicesNames);
			
		} catch (Exception e) {
			handleException(e, microserviceRemotelyServicesNamesOut);
		}

		return microserviceRemotelyServicesNamesOut;
	}
}
