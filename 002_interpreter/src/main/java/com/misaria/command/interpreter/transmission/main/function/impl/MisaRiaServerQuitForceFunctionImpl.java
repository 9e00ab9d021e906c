/*
 * Requests a forced shutdown by running the QUIT_FORCE command on the main server's byte command
 * interpreter with no arguments. It returns a newly built output object to the transmission layer.
 * Any Exception from the call is passed to the inherited handleException along with that output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionServerQuitForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionServerQuitForceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции принудительной остановки сервера.
 */
public class MisaRiaServerQuitForceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionServerQuitForceIn, MisaRiaMainTransmissionServerQuitForceOut> {

	@Override	
	public MisaRiaMainTransmissionServerQuitForceOut doCommand(MisaRiaMainTransmissionServerQuitForceIn input,	PrintStream misaRiaMainServerLoggerPS) throws Throwable {		
		MisaRiaMainTransmissionServerQuitForceOut output = new MisaRiaMainTransmissionServerQuitForceOut();
		
		try {
			// The argument array is null rather than empty. The returned result is discarded, so
			// no summary is ever set on this output.
			getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.QUIT_FORCE.getCommand(), 
					misaRiaMainServerLoggerPS, 
					null);
		} catch (Exception e) {
			handleException(e, output);
		}
		
		return output;
	}

	
}
