/*
 * Sends a main server configuration, supplied as a map in the request, to the main server through
 * the SET_MAIN_SERVER_CONFIGURATION_AS_MAP byte command. doCommand wraps the map as the single
 * interpreter argument and runs the command via the base class's interpreter with the caller's
 * PrintStream. It then stores the returned operation summary in a new Out. The interpreter gets
 * whatever getConfigurationMap returns, null included, with no checks in this function.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn, MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut> {
  @Override
  public MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut doCommand(MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn misaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn, PrintStream printStream) throws Throwable {
    MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut misaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut = new MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut();

    try {
      // The request is dereferenced inside the try, so a null In also ends in handleException
      // instead of propagating out of doCommand.
      MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
              getMisaRiaMainServerByteCommandInterpreter().doCommand(
                      MisaRiaMainServerByteCommandInterpreterOperationType.SET_MAIN_SERVER_CONFIGURATION_AS_MAP.getCommand(), printStream,
                      new Object[]{misaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn.getConfigurationMap()});

      // The result must be a MisaRiaCommonOperationOnMicroserviceSummary even though it concerns
      // the main server. Any other type throws ClassCastException, which the catch below handles.
      misaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaByteCommandInterpreterResult.getResult());
    } catch (Exception e) {
      // Any Exception, including that ClassCastException, goes to handleException, and the Out is
      // still returned.
      handleException(e, misaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut);
    }

    // Callers get this Out on success and after any handled Exception; only Errors and other
    // non-Exception throwables bypass it.
    return misaRiaMainServerTransmissionSetMainServerConfigurationAsMapOut;
  }
}
