/*
 * Asks the main server's byte command interpreter whether the main server itself is activated and
 * returns the answer in a transmission out object. doCommand sends IS_MAIN_SERVER_ACTIVATED with a
 * null argument array and never reads the in object. The result is stored with setActivated. If
 * the call throws, or the result does not fit setActivated's parameter type, the Exception goes to
 * the inherited handleException and the out object is returned without that value set by this
 * method.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMainServerActivatedIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMainServerActivatedOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check if the MisaRia main server is activated
 */
public class MisaRiaMainServerTransmissionIsMainServerActivatedFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsMainServerActivatedIn, MisaRiaMainServerTransmissionIsMainServerActivatedOut> {
	@Override
	public MisaRiaMainServerTransmissionIsMainServerActivatedOut doCommand(MisaRiaMainServerTransmissionIsMainServerActivatedIn misaRiaMainServerTransmissionIsMainServerActivatedIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsMainServerActivatedOut misaRiaMainServerTransmissionIsMainServerActivatedOut = new MisaRiaMainServerTransmissionIsMainServerActivatedOut();
		try {
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_MAIN_SERVER_ACTIVATED.getCommand(), debugPrintStream, (Object[]) null);
			// setActivated runs only after doCommand has returned normally, so a value set here
			// always comes from a completed interpreter call.
			misaRiaMainServerTransmissionIsMainServerActivatedOut.setActivated(misaRiaByteCommandInterpreterResult.getResult());
		} catch (Exception exception) {
			this.handleException(exception, misaRiaMainServerTransmissionIsMainServerActivatedOut);
		}
		return misaRiaMainServerTransmissionIsMainServerActivatedOut;
	}
}
