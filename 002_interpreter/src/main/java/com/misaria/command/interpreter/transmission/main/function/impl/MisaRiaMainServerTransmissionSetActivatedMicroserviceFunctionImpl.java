/*
 * Serves the request to activate one microservice on the main server by turning it into the
 * byte-level SET_ACTIVATED_MICROSERVICE command. doCommand reads the microservice name from the In
 * object and hands it to the main server byte command interpreter from the base class, along with
 * the caller's PrintStream. It then copies the operation summary from the interpreter result into
 * a fresh Out object. Any Exception along the way goes to the inherited handleException together
 * with that Out, and the Out is returned, instead of the exception leaving doCommand directly.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetActivatedMicroserviceOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetActivatedMicroserviceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetActivatedMicroserviceIn, MisaRiaMainServerTransmissionSetActivatedMicroserviceOut> {
  @Override
  public MisaRiaMainServerTransmissionSetActivatedMicroserviceOut doCommand(MisaRiaMainServerTransmissionSetActivatedMicroserviceIn misaRiaMainServerTransmissionSetActivatedMicroserviceIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetActivatedMicroserviceOut misaRiaMainServerTransmissionSetActivatedMicroserviceOut = new MisaRiaMainServerTransmissionSetActivatedMicroserviceOut();

    try {
      // A null In throws NullPointerException here, inside the try, so it is handed to
      // handleException like an interpreter failure.
      final String microserviceName = misaRiaMainServerTransmissionSetActivatedMicroserviceIn.getMicroserviceName();

      // The name is the only element of the argument array, and the interpreter receives it by
      // position alongside the command value of the selected operation type.
      MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_ACTIVATED_MICROSERVICE.getCommand(), printStream, new Object[]{microserviceName});

      // The summary is read without a cast, so a result object that is itself null fails here and
      // ends in the catch below.
      MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

      misaRiaMainServerTransmissionSetActivatedMicroserviceOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
    } catch (Exception e) {
      handleException(e, misaRiaMainServerTransmissionSetActivatedMicroserviceOut);
    }

    // The same Out is returned after success and after a handled Exception; on failure the summary
    // setter above is never reached.
    return misaRiaMainServerTransmissionSetActivatedMicroserviceOut;
  }
}
