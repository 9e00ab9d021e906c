/*
 * Completes the distribution of a microservice on the main server by passing a session id and a
 * microservice name to the byte interpreter and returning the summary it produces. The work sits
 * inside a try, and an Exception from reading the input, running the byte command or converting
 * its result goes to the inherited handleException with the same output object, which is then
 * returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionFinishMicroserviceDistributionIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionFinishMicroserviceDistributionOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaFinishMicroserviceDistributionFunctionImpl
        extends
            MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionFinishMicroserviceDistributionIn, MisaRiaMainTransmissionFinishMicroserviceDistributionOut> {

    @Override
    public MisaRiaMainTransmissionFinishMicroserviceDistributionOut doCommand(MisaRiaMainTransmissionFinishMicroserviceDistributionIn in,
            PrintStream printStream) throws Throwable {
        // Created before the try so that a failure still leaves an output to return, without its
        // summary set.
        MisaRiaMainTransmissionFinishMicroserviceDistributionOut misaRiaFinishMicroserviceDistributionOut =
                new MisaRiaMainTransmissionFinishMicroserviceDistributionOut();

        try {
            // A null in makes this read throw NullPointerException, which the catch below handles
            // like any other Exception.
            String sessionId = in.getSessionId();
            String microserviceName = in.getMicroserviceName();

            // The two values go in a fixed order, session id at index 0 and microservice name at
            // index 1.
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.FINISH_MICROSERVICE_DISTRIBUTION
                                    .getCommand(),printStream,
                                    new Object[] {
                                            sessionId, microserviceName
                                    });

            // The result must be a MisaRiaCommonOperationOnMicroservicesSummary. Any other type
            // throws ClassCastException, which the catch below handles.
            MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary =
                    misaRiaByteCommandInterpreterResult.getResult();
            // Set only when the byte command and the cast both succeed; on failure the summary
            // stays as the output's constructor left it.
            misaRiaFinishMicroserviceDistributionOut.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
        } catch (Exception e) {
            // Errors are not caught here and leave through the throws Throwable clause.
            handleException(e, misaRiaFinishMicroserviceDistributionOut);
        }

        return misaRiaFinishMicroserviceDistributionOut;

    }

}
