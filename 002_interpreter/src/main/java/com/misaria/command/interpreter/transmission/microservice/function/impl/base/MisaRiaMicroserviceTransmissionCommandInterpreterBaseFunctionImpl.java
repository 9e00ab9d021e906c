/*
 * Base class that lets transmission interpreter functions reach the byte command interpreter
 * through the singleton manager.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl.base;

import com.misaria.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreter;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

public class MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl {
	protected MisaRiaMicroserviceByteCommandInterpreter getMisaRiaMicroserviceByteCommandInterpreter() {
		// Looked up by class on every call, so this object keeps no reference to it.
		return ((MisaRiaMicroserviceByteCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMicroserviceByteCommandInterpreter.class));
	}
}
