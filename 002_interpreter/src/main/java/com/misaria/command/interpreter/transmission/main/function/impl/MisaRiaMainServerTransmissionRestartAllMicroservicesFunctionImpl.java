/*
 * Forwards a request to restart every microservice to the main server's byte command interpreter,
 * using a configuration file name taken from the input, and returns the resulting operation
 * summary inside a response object. doCommand packs the file name as the only argument of the
 * RESTART_ALL_MICROSERVICES operation, passes along the caller's PrintStream, and copies the
 * interpreter result into the output. Any Exception goes to the inherited handleException with the
 * output, which is returned once that call completes.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRestartAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRestartAllMicroservicesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRestartAllMicroservicesIn
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRestartAllMicroservicesOut
 * @see //com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionRestartAllMicroservicesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionRestartAllMicroservicesIn, MisaRiaMainServerTransmissionRestartAllMicroservicesOut> {

    /**
     * @param misaRiaRestartAllMicroservicesIn MisaRiaMainServerTransmissionRestartAllMicroservicesIn
     * @param printStream                     PrintStream
     * @return MisaRiaMainServerTransmissionRestartAllMicroservicesOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionRestartAllMicroservicesOut doCommand(final MisaRiaMainServerTransmissionRestartAllMicroservicesIn misaRiaRestartAllMicroservicesIn, final PrintStream printStream) throws Throwable {
        // Created ahead of the try so it exists for handleException and for the final return,
        // whatever happens inside.
        final MisaRiaMainServerTransmissionRestartAllMicroservicesOut misaRiaRestartAllMicroservicesOut = new MisaRiaMainServerTransmissionRestartAllMicroservicesOut();

        try {
            // The file name is not validated here; a null or empty value is placed into the
            // argument array unchanged.
            final String configurationFileName = misaRiaRestartAllMicroservicesIn.getConfigurationFileName();

            // The argument array has exactly one element, the file name, and its position is all
            // that identifies it to the receiving operation.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_ALL_MICROSERVICES.getCommand(), printStream, new Object[]{configurationFileName});
            final MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

            // This step is skipped when any earlier step throws, so a failed call yields a
            // response whose summary was not set by this method.
            misaRiaRestartAllMicroservicesOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
        } catch (Exception e) {
            // A NullPointerException from a null input object also lands here, since it is an
            // Exception; an Error is not caught and propagates through throws Throwable.
            this.handleException(e, misaRiaRestartAllMicroservicesOut);
        }

        return misaRiaRestartAllMicroservicesOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionRestartAllMicroservicesFunctionImpl
