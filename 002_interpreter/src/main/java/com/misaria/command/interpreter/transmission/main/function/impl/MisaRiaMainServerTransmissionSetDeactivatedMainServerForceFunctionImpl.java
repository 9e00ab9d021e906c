/*
 * Forces the main server into a deactivated state by sending the SET_DEACTIVATED_MAIN_SERVER_FORCE
 * byte command through the inherited main server interpreter. doCommand builds an Out, runs the
 * command with the caller's PrintStream and null arguments, ignores the interpreter's result, and
 * returns the Out. It matches the plain deactivation function in every step except the operation
 * type it selects.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetDeactivatedMainServerForceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn, MisaRiaMainServerTransmissionSetDeactivatedMainServerForceOut> {
  @Override
  public MisaRiaMainServerTransmissionSetDeactivatedMainServerForceOut doCommand(MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn misaRiaMainServerTransmissionSetDeactivatedMainServerForceIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetDeactivatedMainServerForceOut misaRiaMainServerTransmissionSetDeactivatedMainServerForceOut = new MisaRiaMainServerTransmissionSetDeactivatedMainServerForceOut();

    try {
      // Any Exception from the interpreter, checked or unchecked, is caught below; Errors still
      // propagate through the throws Throwable clause.
      getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER_FORCE.getCommand(), printStream, null);
    } catch (Exception e) {
      handleException(e, misaRiaMainServerTransmissionSetDeactivatedMainServerForceOut);
    }

    // The same Out instance is returned whether the command succeeded or handleException was
    // called on it.
    return misaRiaMainServerTransmissionSetDeactivatedMainServerForceOut;
  }
}
