/*
 * Looks up the technical configuration for a given technical name through the main-server byte
 * interpreter. doCommand reads the name from the request and sends it as the single argument of
 * the technical-process-configuration operation. It then stores the result on a new response. Any
 * Exception raised on the way, including one from reading the request, is handed with the response
 * to the inherited handleException. The response is returned either way.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetTechnicalConfigurationFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn,
                MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut> {

    @Override
    public MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut doCommand(
            MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn in, PrintStream printStream) throws
            Throwable {
        // The response is created before the try so that the catch block has a response to pass on
        // and return.
        MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut out
                = new MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut();
        try {
            // The name is read inside the argument array literal, so a null request fails with a
            // NullPointerException inside the try. A null name is passed through as the array's
            // only element.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType
                            .GET_TECHNICAL_PROCESS_CONFIGURATION.getCommand(), printStream, new Object[]{
                                    in.getTechnicalName()});
            // A null result leaves the configuration unset. A result of another type throws
            // ClassCastException, which the catch handles.
            out.setMisaRiaTechnicalConfiguration(byteResult.getResult());
        } catch (Exception ex) {
            // handleException gets the same response object that the method returns.
            handleException(ex, out);
        }
        // Only a Throwable that is not an Exception propagates to the caller.
        return out;
    }
}
