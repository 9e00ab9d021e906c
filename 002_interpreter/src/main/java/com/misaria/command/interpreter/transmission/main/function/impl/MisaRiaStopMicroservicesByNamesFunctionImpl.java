/*
 * Sends the plain stop command for a list of microservice names to the main server's byte command
 * interpreter and returns the resulting summary. The flow matches the force-stop variant except
 * for the operation type. Names from the input go in as one wrapped parameter, the summary comes
 * back through the interpreter result, and it is stored on the output. Caught Exceptions are
 * handed to handleException with the output, which is returned either way. Errors escape.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStopMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStopMicroservicesByNamesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaStopMicroservicesByNamesFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStopMicroservicesByNamesIn, MisaRiaMainTransmissionStopMicroservicesByNamesOut> {

    @Override
    public MisaRiaMainTransmissionStopMicroservicesByNamesOut doCommand(
            MisaRiaMainTransmissionStopMicroservicesByNamesIn in,
            PrintStream printStream) throws Throwable {
        // Built before any call that can fail, so handleException always receives a non-null
        // output and the method never returns null.
        MisaRiaMainTransmissionStopMicroservicesByNamesOut out = new MisaRiaMainTransmissionStopMicroservicesByNamesOut();
        try {
            String microservicesNames[] = in.getMicroservicesNames();

            // Wrapping keeps the names array as the first and only parameter. An empty array is
            // forwarded unchanged, with no check here.
            MisaRiaByteCommandInterpreterResult byteResult = this
                    .getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.STOP_MICROSERVICES_BY_NAMES
                                    .getCommand(), printStream,
                            new Object[] { microservicesNames });
            // The type is checked at run time on assignment; a mismatch is reported through
            // handleException.
            MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary = byteResult
                    .getResult();
            out.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
        } catch (Exception e) {
            this.handleException(e, out);
        }
        return out;
    }

}
