/*
 * Answers a request for the names of available microservices by running a fixed byte-interpreter
 * operation and copying its result into a new response object. doCommand builds the response
 * first, runs the byte command inside a try block, and then sets the list from the result. Any
 * Exception goes to the inherited handleException together with that response, so the caller
 * receives the response object whether the command succeeds or fails.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Declares no fields of its own and reaches the byte interpreter only through the inherited
 * getter.
 */
public class MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesIn,
                MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut> {

    @Override
    public MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut doCommand(MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesIn in, PrintStream printStream) throws Throwable {
        // The response is created before the try so that the catch block has an object to pass to
        // handleException and the method can return it even when the command fails.
        MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut out = new MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut();
        try {
            // This operation is sent with null as its argument array, and the caller's print
            // stream is handed through unchanged.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                    MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_AVAILABLE_MICROSERVICES.getCommand(), printStream, null);
            // Only the List type of the result is checked. Element types are not checked here,
            // so a non-String entry fails later, where the caller reads it.
            out.setAvailableMicroservicesList(byteResult.getResult());
        } catch (Exception ex) {
            // Only Exception is caught, which includes a ClassCastException from a non-List result.
            // An Error still propagates.
            handleException(ex, out);
        }
        // On failure the setter is never reached, so the list keeps whatever the response
        // constructor and handleException left there.
        return out;
    }
}
