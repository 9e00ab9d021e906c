/*
 * Lists the names of a microservice's remotely available services by sending
 * GET_MICROSERVICE_REMOTELY_SERVICES_NAMES, with the microservice name as the only argument, to
 * the main server byte command interpreter. doCommand creates the output object and calls the
 * interpreter with the print stream. It then stores the returned set of names and returns the
 * object. Every Exception raised in the try goes to handleException together with the output
 * object. That covers interpreter failures, a result that is not a Set, and a null input. Only
 * non-Exception throwables leave the method.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Set;

/**
 * Command: Get microservice remotely services names
 *
 */
public class MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                    MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn,
                    MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn
     * @return names of the microservice's remotely available services
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut doCommand(MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn,
                                                                                         PrintStream printStream) throws Throwable {
        // Allocated before the try so that the catch and the final return share this single
        // object.
        MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut = new MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut();
        // Reading the name from the input happens inside the try, so a NullPointerException from a
        // null input is handled by the catch below.
        try {
            // The argument array holds exactly one element, the microservice name, which is passed
            // on even if it is null.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_REMOTELY_SERVICES_NAMES.getCommand(),
                            printStream, new Object[]{misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesIn.getMicroserviceName()});
            // At runtime only the Set type is checked, so a non-String element fails later, where
            // the names are read.
            Set<String> microserviceRemotelyServicesNames = misaRiaByteCommandInterpreterResult.getResult();

            // Reached only if the call and the Set assignment both succeed. A null set from the
            // interpreter is stored as null.
            misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut.setMicroserviceRemotelyServicesNames(microserviceRemotelyServicesNames);
        } catch (Exception e) {
            // Because Exception is caught, a ClassCastException from a result that is not a Set is
            // handled here with the same output object.
            handleException(e, misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut);
        }
        // The output object is returned after success and after any handled Exception.
        return misaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut;
    }
}
