/*
 * Deactivates one named microservice on the main server by forwarding its name to the
 * SET_DEACTIVATED_MICROSERVICE byte command. doCommand reads the name from the In and calls the
 * inherited interpreter with that name as the sole argument and the caller's PrintStream. It then
 * stores the operation summary from the result in a new Out. It mirrors the activation function
 * step for step, differing only in the operation type. Any Exception raised along the way,
 * including one from reading the request or the result, is passed with the Out to handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetDeactivatedMicroserviceOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetDeactivatedMicroserviceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn, MisaRiaMainServerTransmissionSetDeactivatedMicroserviceOut> {
  @Override
  public MisaRiaMainServerTransmissionSetDeactivatedMicroserviceOut doCommand(MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn misaRiaMainServerTransmissionSetDeactivatedMicroserviceIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetDeactivatedMicroserviceOut misaRiaMainServerTransmissionSetDeactivatedMicroserviceOut = new MisaRiaMainServerTransmissionSetDeactivatedMicroserviceOut();

    try {
      // Read inside the try, so a null request surfaces as a NullPointerException handled below
      // rather than escaping doCommand.
      final String microserviceName = misaRiaMainServerTransmissionSetDeactivatedMicroserviceIn.getMicroserviceName();

      // A null name is still wrapped in a one-element array, leaving it to the interpreter to
      // accept or reject.
      MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_DEACTIVATED_MICROSERVICE.getCommand(), printStream, new Object[]{microserviceName});

      // The assignment fails for any other result type, and that ClassCastException is caught
      // below like an interpreter failure. A null result leaves the summary null.
      MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

      // Reached only when both the interpreter call and the result read succeeded, so a failed run
      // leaves the summary unset.
      misaRiaMainServerTransmissionSetDeactivatedMicroserviceOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
    } catch (Exception e) {
      handleException(e, misaRiaMainServerTransmissionSetDeactivatedMicroserviceOut);
    }

    return misaRiaMainServerTransmissionSetDeactivatedMicroserviceOut;
  }
}
