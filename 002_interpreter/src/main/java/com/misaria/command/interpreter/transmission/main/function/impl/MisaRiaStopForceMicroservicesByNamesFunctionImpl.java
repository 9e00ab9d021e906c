/*
 * Forwards a request to force-stop the named microservices to the main server's byte command
 * interpreter and returns the operation summary in a transmission output object. The names are
 * read from the input and handed to the interpreter as a single parameter. The summary result is
 * then stored on the output. Exceptions raised on the way are passed with the output to
 * handleException, and the output is returned regardless. Non-Exception Throwables propagate to
 * the caller.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStopForceMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStopForceMicroservicesByNamesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaStopForceMicroservicesByNamesFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStopForceMicroservicesByNamesIn, MisaRiaMainTransmissionStopForceMicroservicesByNamesOut> {

    @Override
    public MisaRiaMainTransmissionStopForceMicroservicesByNamesOut doCommand(
            MisaRiaMainTransmissionStopForceMicroservicesByNamesIn in,
            PrintStream printStream) throws Throwable {
        MisaRiaMainTransmissionStopForceMicroservicesByNamesOut out = new MisaRiaMainTransmissionStopForceMicroservicesByNamesOut();
        try {
            // Read inside the try, so a failure here, such as a null input, is also routed to
            // handleException.
            String microservicesNames[] = in.getMicroservicesNames();

            // The String array is wrapped in a one-element Object array. Passed directly, array
            // covariance would let each name be taken as a separate parameter.
            MisaRiaByteCommandInterpreterResult byteResult = this
                    .getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_MICROSERVICES_BY_NAMES
                                    .getCommand(), printStream,
                            new Object[] { microservicesNames });
            MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary = byteResult
                    .getResult();
            out.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
        } catch (Exception e) {
            this.handleException(e, out);
        }
        return out;
    }

}
