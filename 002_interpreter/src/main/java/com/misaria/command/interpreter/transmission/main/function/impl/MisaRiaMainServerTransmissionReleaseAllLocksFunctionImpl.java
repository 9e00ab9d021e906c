/*
 * Tells the main server's byte command interpreter to release all its locks and reports completion
 * in a transmission out object. doCommand issues RELEASE_ALL_LOCKS with no arguments, ignores the
 * interpreter's result and the in object, and marks the out object released. Any Exception from
 * the call is instead passed to the inherited handleException with that out object.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionReleaseAllLocksIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionReleaseAllLocksOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Function to release all locks of the MisaRia main server
 */
public class MisaRiaMainServerTransmissionReleaseAllLocksFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionReleaseAllLocksIn, MisaRiaMainServerTransmissionReleaseAllLocksOut> {
	@Override
	public MisaRiaMainServerTransmissionReleaseAllLocksOut doCommand(MisaRiaMainServerTransmissionReleaseAllLocksIn misaRiaMainServerTransmissionReleaseAllLocksIn, PrintStream debugPrintStream) throws Throwable {
		MisaRiaMainServerTransmissionReleaseAllLocksOut misaRiaMainServerTransmissionReleaseAllLocksOut = new MisaRiaMainServerTransmissionReleaseAllLocksOut();
		try {
			getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RELEASE_ALL_LOCKS.getCommand(), debugPrintStream, (Object[]) null);
			// This line is reached only when doCommand returns without throwing. released is set
			// to TRUE whatever the returned result is, and this method leaves it unset on failure.
			misaRiaMainServerTransmissionReleaseAllLocksOut.setReleased(Boolean.TRUE);
		} catch (Exception exception) {
			this.handleException(exception, misaRiaMainServerTransmissionReleaseAllLocksOut);
		}
		return misaRiaMainServerTransmissionReleaseAllLocksOut;
	}
}
