/*
 * Forwards a request to restart selected microservices to the main server's byte command
 * interpreter and returns the operation summary it produces inside a response object. doCommand
 * reads a configuration file name and a list of microservice names from the input. It packs both
 * into one argument array for the RESTART_MICROSERVICES_BY_NAMES operation, passes the caller's
 * PrintStream, and stores the interpreter's result in the output. Any Exception is routed to the
 * inherited handleException with the same output instance, which is returned after that call
 * completes.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn
 * @see //com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut
 * @see //com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionRestartMicroservicesByNamesFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn, MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut> {

    /**
     * @param misaRiaRestartMicroservicesByNamesIn MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn
     * @param printStream                         PrintStream
     * @return MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut doCommand(final MisaRiaMainServerTransmissionRestartMicroservicesByNamesIn misaRiaRestartMicroservicesByNamesIn, final PrintStream printStream) throws Throwable {
        // Instantiated outside the try so the success and failure paths share and return this one
        // object.
        final MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut misaRiaRestartMicroservicesByNamesOut = new MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut();

        try {
            // Neither value read here is checked for null or emptiness before it is forwarded.
            final String configurationFileName = misaRiaRestartMicroservicesByNamesIn.getConfigurationFileName();
            final String[] microservicesNames = misaRiaRestartMicroservicesByNamesIn.getMicroservicesNames();

            // Arguments are positional: index 0 is the file name and index 1 is the whole names
            // array, so {"conf", {"a", "b"}} has length 2. Swapping the two, or spreading the
            // names into separate elements, would change what the operation receives.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES.getCommand(), printStream, new Object[]{configurationFileName, microservicesNames});
            final MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = misaRiaByteCommandInterpreterResult.getResult();

            // This runs only after a successful interpreter call, so on failure the output carries
            // no summary set by this method.
            misaRiaRestartMicroservicesByNamesOut.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
        } catch (Exception e) {
            // Errors are not caught by this block and leave doCommand through its throws Throwable
            // clause.
            this.handleException(e, misaRiaRestartMicroservicesByNamesOut);
        }

        return misaRiaRestartMicroservicesByNamesOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionRestartMicroservicesByNamesFunctionImpl
