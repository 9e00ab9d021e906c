/*
 * Asks the main server's byte command interpreter for its technical process names and returns them
 * in a transmission out object. doCommand builds a fresh out object, issues
 * GET_TECHNICAL_PROCESS_NAMES with no arguments, and stores the interpreter's result as the names.
 * The in object is never read. Any Exception from the call or from the store goes to the inherited
 * handleException together with the out object, and callers get that same out object back in
 * either case.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetTechnicalProcessNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to obtain the names of the technical processes of the MisaRia main server
 */
public class MisaRiaMainServerTransmissionGetTechnicalProcessNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetTechnicalProcessNamesIn, MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut> {
	@Override
	public MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut doCommand(MisaRiaMainServerTransmissionGetTechnicalProcessNamesIn misaRiaMainServerTransmissionGetTechnicalProcessNamesIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut misaRiaMainServerTransmissionGetTechnicalProcessNamesOut = new MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut();
		try {
			// The (Object[]) null cast makes the argument array itself null rather than an array
			// holding one null element, since this operation takes no arguments.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_TECHNICAL_PROCESS_NAMES.getCommand(),
					debugPrintStream, (Object[]) null);
			// A result that is not a String array throws ClassCastException here. The
			// catch below hands that to handleException, and the names stay unset.
			misaRiaMainServerTransmissionGetTechnicalProcessNamesOut.setTechnicalProcessNames(misaRiaByteCommandInterpreterResult.getResult());
		} catch (Exception exception) {
			this.handleException(exception, misaRiaMainServerTransmissionGetTechnicalProcessNamesOut);
		}

		// This object is returned whether or not handleException ran; a Throwable that is not an
		// Exception is not caught and leaves through the throws clause.
		return misaRiaMainServerTransmissionGetTechnicalProcessNamesOut;
	}
}
