/*
 * Deactivates the main server through the byte command interpreter using the non-forced
 * SET_DEACTIVATED_MAIN_SERVER operation. doCommand creates an Out, issues the command with null
 * arguments and the caller's PrintStream, and discards the interpreter result. Exceptions are
 * routed with the Out to the inherited handleException, and the Out is then returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetDeactivatedMainServerOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetDeactivatedMainServerFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetDeactivatedMainServerIn, MisaRiaMainServerTransmissionSetDeactivatedMainServerOut> {
  @Override
  public MisaRiaMainServerTransmissionSetDeactivatedMainServerOut doCommand(MisaRiaMainServerTransmissionSetDeactivatedMainServerIn misaRiaMainServerTransmissionSetDeactivatedMainServerIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetDeactivatedMainServerOut misaRiaMainServerTransmissionSetDeactivatedMainServerOut = new MisaRiaMainServerTransmissionSetDeactivatedMainServerOut();

    try {
      // The broad catch below covers RuntimeException as well as checked exceptions, unlike the
      // all-local-microservices functions, which catch only
      // MisaRiaByteCommandInterpreterException.
      getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER.getCommand(), printStream, null);
    } catch (Exception e) {
      handleException(e, misaRiaMainServerTransmissionSetDeactivatedMainServerOut);
    }

    // Returned after success or once handleException has run for a caught Exception.
    return misaRiaMainServerTransmissionSetDeactivatedMainServerOut;
  }
}
