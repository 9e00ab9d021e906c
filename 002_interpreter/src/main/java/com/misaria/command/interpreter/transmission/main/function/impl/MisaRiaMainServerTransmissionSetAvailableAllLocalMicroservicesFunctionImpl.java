/*
 * Asks the main server to mark all local microservices available by issuing the byte-level
 * SET_AVAILABLE_ALL_LOCAL_MICROSERVICES command. doCommand creates an empty Out, runs the command
 * through the interpreter from the base class with the caller's PrintStream and no arguments, and
 * returns the Out. Nothing from a successful run is copied into the Out, because the interpreter's
 * return value is never read.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn, MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut> {
  @Override
  public MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut doCommand(MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn misaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut misaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut = new MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut();

    try {
      // Passing null rather than an array means no arguments accompany this command, and the
      // interpreter's return value is discarded.
      getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_AVAILABLE_ALL_LOCAL_MICROSERVICES.getCommand(), printStream, null);
    } catch (MisaRiaByteCommandInterpreterException e) {
      // Only MisaRiaByteCommandInterpreterException and its subclasses are recorded in the Out. Any
      // other exception leaves doCommand instead.
      handleException(e, misaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut);
    }

    // Reached after success or after a MisaRiaByteCommandInterpreterException was handled; other
    // exceptions never get here.
    return misaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesOut;
  }
}
