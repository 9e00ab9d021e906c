/*
 * Collects a map of technical runtime details about the OS process through the main-server byte
 * interpreter. doCommand creates the response and sends the map operation with a null argument
 * array and the caller's print stream. It then stores the result map on the response. Exceptions
 * raised while running the command or storing its result go to the inherited handleException along
 * with the response, so for these the method completes normally.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapIn,
                MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut> {

    @Override
    public MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut doCommand(
            MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapIn in, PrintStream printStream) throws
            Throwable {
        // The response is built before the try block so that the handler below can receive it and
        // the same object is returned on failure.
        MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut out
                = new MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut();
        try {
            // The operation is sent with null instead of an argument array, and the print stream
            // is forwarded unchanged.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType
                            .GET_OS_PROCESS_AS_TECHNICAL_RUNTIME_DETAIL_MAP.getCommand(), printStream, null);
            // Only the Map type of the result is checked at runtime. Key and value types are not
            // checked here and surface only when the caller reads entries.
            out.setMisaRiaCommonOSProcessAsTechnicalRuntimeDetailMap(
                    byteResult.getResult());
        } catch (Exception ex) {
            // ClassCastExceptions and interpreter exceptions both end up here, so the response is still
            // returned instead of the exception.
            handleException(ex, out);
        }
        // When the command fails, the map setter is never reached, so the returned response
        // carries only what its constructor and handleException put there.
        return out;
    }
}
