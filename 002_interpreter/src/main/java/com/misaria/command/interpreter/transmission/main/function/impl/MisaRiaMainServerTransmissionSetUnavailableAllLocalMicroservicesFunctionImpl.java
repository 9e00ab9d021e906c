/*
 * Marks all local microservices unavailable through the SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES
 * byte command, as the counterpart of the all-local-microservices availability function. doCommand
 * builds an Out and runs the command on the inherited main server interpreter with the caller's
 * PrintStream and null arguments. It discards whatever the interpreter returns and then returns
 * the Out.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn, MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut> {
  @Override
  public MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut doCommand(MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn misaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut misaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut = new MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut();

    try {
      // Nothing from the request is forwarded, so the operation type alone selects what the
      // interpreter does, and its result object is not kept.
      getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES.getCommand(), printStream, null);
    } catch (MisaRiaByteCommandInterpreterException e) {
      // Only MisaRiaByteCommandInterpreterException and its subclasses are recorded in the Out
      // through handleException. Other exceptions propagate to the caller of doCommand.
      handleException(e, misaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut);
    }

    // On success the Out is returned as constructed, with nothing copied into it from the
    // interpreter.
    return misaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesOut;
  }
}
