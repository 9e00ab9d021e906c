/*
 * Forwards a request to remove microservices by name to the main server's byte command interpreter
 * and wraps the returned operation summary in a response object. doCommand reads the names from
 * the input and passes them, with the caller's PrintStream, to the REMOVE_MICROSERVICES_BY_NAMES
 * operation. It then stores the interpreter's result in the output. Any Exception raised along the
 * way, including one from a null input, is handed to the inherited handleException together with
 * the output, which is returned once that call completes.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRemoveMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRemoveMicroservicesByNamesIn
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut
 * @see //com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionRemoveMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionRemoveMicroservicesByNamesIn, MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut> {
    /**
     * @param misaRiaRemoveMicroservicesByNamesIn MisaRiaMainServerTransmissionRemoveMicroservicesByNamesIn
     * @param printStream                        PrintStream
     * @return MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override
    public MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut doCommand(final MisaRiaMainServerTransmissionRemoveMicroservicesByNamesIn misaRiaRemoveMicroservicesByNamesIn, final PrintStream printStream) throws Throwable {
        // The response is built before the try block so that the same instance can be given to
        // handleException on failure and returned on both paths.
        final MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut misaRiaRemoveMicroservicesByNamesOut = new MisaRiaMainServerTransmissionRemoveMicroservicesByNamesOut();

        try {
            // The names array is passed on as it is; nothing here checks it for null, emptiness or
            // duplicate names.
            final String[] microserviceNames = misaRiaRemoveMicroservicesByNamesIn.getMicroservicesNames();

            // The array is wrapped as the single element of the argument array, so for names {"a",
            // "b"} the interpreter receives an Object[] of length 1 holding the whole String[].
            // Passing the String[] directly where an Object[] is expected would make each name a
            // separate argument, because a String[] is itself an Object[].
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_MICROSERVICES_BY_NAMES.getCommand(), printStream, new Object[]{microserviceNames});
            final MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

            // This setter is reached only when the interpreter call and the result lookup both
            // succeed, so after a failure this method sets no summary.
            misaRiaRemoveMicroservicesByNamesOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
        } catch (Exception e) {
            // Only Exception subclasses are caught here; an Error leaves doCommand, which its
            // throws Throwable clause permits.
            this.handleException(e, misaRiaRemoveMicroservicesByNamesOut);
        }

        return misaRiaRemoveMicroservicesByNamesOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionRemoveMicroservicesByNamesFunctionImpl
