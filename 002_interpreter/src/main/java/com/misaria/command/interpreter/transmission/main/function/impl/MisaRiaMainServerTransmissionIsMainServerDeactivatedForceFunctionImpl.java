/*
 * Asks the main server's byte command interpreter whether the main server has been deactivated by
 * force and reports it in a transmission out object. doCommand issues
 * IS_MAIN_SERVER_DEACTIVATED_FORCE with no arguments, leaves the in object unread, and stores the
 * result via setDeactivatedForce. Every Exception thrown in the try is passed to the inherited
 * handleException together with the out object, and the same out object is returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to check if the MisaRia main server is deactivated by force
 */
public class MisaRiaMainServerTransmissionIsMainServerDeactivatedForceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn, MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut> {
	@Override
	public MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut doCommand(MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn misaRiaMainServerTransmissionIsMainServerDeactivatedForceIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut misaRiaMainServerTransmissionIsMainServerDeactivatedForceOut = new MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut();
		try {
			// The operation code comes from the enum constant's getCommand, and the debug stream
			// is forwarded unchanged to the interpreter.
			MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_MAIN_SERVER_DEACTIVATED_FORCE.getCommand(), debugPrintStream, (Object[]) null);
			// Reached only if the call and the Boolean check both succeed; otherwise the catch
			// takes over.
			misaRiaMainServerTransmissionIsMainServerDeactivatedForceOut.setDeactivatedForce(misaRiaByteCommandInterpreterResult.getResult());
		} catch (Exception exception) {
			this.handleException(exception, misaRiaMainServerTransmissionIsMainServerDeactivatedForceOut);
		}
		// Errors that are not Exceptions are not caught and leave through the throws Throwable
		// clause.
		return misaRiaMainServerTransmissionIsMainServerDeactivatedForceOut;
	}
}
