/*
 * Requests a normal shutdown by running the QUIT command on the main server's byte command
 * interpreter with no arguments, then returns a fresh output object. It differs from the forced
 * variant only in the operation type. Exceptions from the call go to the inherited handleException
 * with that output.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionServerQuitIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionServerQuitOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Реализация функции остановки сервера.
 */
public class MisaRiaServerQuitFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionServerQuitIn, MisaRiaMainTransmissionServerQuitOut> {

	@Override	
	public MisaRiaMainTransmissionServerQuitOut doCommand(MisaRiaMainTransmissionServerQuitIn input,	PrintStream misaRiaMainServerLoggerPS) throws Throwable {		
		MisaRiaMainTransmissionServerQuitOut output = new MisaRiaMainTransmissionServerQuitOut();
		
		try {
			// Null is passed as the argument array and the interpreter's result is ignored, so on
			// success the output is returned exactly as constructed.
			getMisaRiaMainServerByteCommandInterpreter().doCommand(
					MisaRiaMainServerByteCommandInterpreterOperationType.QUIT.getCommand(), 
					misaRiaMainServerLoggerPS, 
					null);
		} catch (Exception e) {
			handleException(e, output);
		}
		
		return output;
	}

	
}
