/*
 * Applies a configuration map to one named microservice by sending the
 * SET_MICROSERVICE_CONFIGURATION_AS_MAP byte command to the main server interpreter. doCommand
 * places the microservice name first and the map second in the argument array and runs the command
 * with the caller's PrintStream. It then copies the result's operation summary into a new Out. Its
 * error handling is narrower than in the activation, deactivation and main server configuration
 * functions, since only interpreter exceptions become handleException calls.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn, MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut> {
  @Override
  public MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut doCommand(MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut = new MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut();

    try {
      // Argument order matters: the interpreter receives the name at index 0 and the map at index
      // 1. A null request throws NullPointerException here, which the narrow catch does not
      // handle.
      MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
              getMisaRiaMainServerByteCommandInterpreter().doCommand(
                      MisaRiaMainServerByteCommandInterpreterOperationType.SET_MICROSERVICE_CONFIGURATION_AS_MAP.getCommand(), printStream,
                      new Object[]{misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn.getMicroserviceName(),
                                   misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn.getConfigurationMap()});

      // Set only when the interpreter returned normally and its result was read without error.
      misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaByteCommandInterpreterResult.getResult());
    } catch (MisaRiaByteCommandInterpreterException e) {
      // Unlike the main server configuration function, this catch handles only
      // MisaRiaByteCommandInterpreterException and its subclasses. A ClassCastException from the
      // result above, or any other exception, propagates out of doCommand instead of being recorded
      // in the Out.
      handleException(e, misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut);
    }

    // Returned after success or after a handled interpreter exception; every other failure has
    // already left the method.
    return misaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapOut;
  }
}
