/*
 * Fetches runtime details for one named microservice that runs as an OS process. doCommand reads
 * the name from the request and passes it as the only argument of the matching byte-interpreter
 * operation. It then stores the result on a new response. Any Exception is passed with that
 * response to the inherited handleException, and the response is returned in both cases.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn,
                MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut> {

    @Override
    public MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut doCommand(
            MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn in, PrintStream printStream) throws
            Throwable {
        MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut out
                = new MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut();
        try {
            // Reading the name inside the try means a null request raises a NullPointerException
            // that the catch below handles instead of letting it escape.
            String microserviceName = in.getMicroserviceName();
            // The name is wrapped in a one-element argument array. A null name is still placed in
            // the array and passed on as it is.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType
                            .GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS.getCommand(), printStream, new Object[]{microserviceName});
            // Whatever getResult yields is handed straight to the setter, with no null check in
            // this class.
            out.setMisaRiaCommonOSProcessAsMicroserviceRuntimeDetails(
                    byteResult.getResult());
        } catch (Exception ex) {
            handleException(ex, out);
        }
        // The response is returned in both outcomes. The setter is skipped when the command or the
        // handling of its result fails.
        return out;
    }
}
