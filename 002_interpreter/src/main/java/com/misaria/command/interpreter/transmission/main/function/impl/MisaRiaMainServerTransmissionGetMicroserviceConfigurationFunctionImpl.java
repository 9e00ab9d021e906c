/*
 * Fetches a named microservice's configuration object through the GET_MICROSERVICE_CONFIGURATION
 * command of the main server byte command interpreter and places it in an output object. The
 * microservice name from the input is the single argument. This doCommand catches every Exception,
 * not only interpreter exceptions. So a failing interpreter call, a wrongly typed result, a null
 * result holder or a null input all end in handleException and a normal return of the output
 * object. Only throwables that are not Exceptions, such as Errors, propagate.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Command: Get microservice configuration
 *
 */
public class MisaRiaMainServerTransmissionGetMicroserviceConfigurationFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn,
                MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroserviceConfigurationIn
     * @return microservice configuration
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut doCommand(MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn misaRiaMainServerTransmissionGetMicroserviceConfigurationIn,
                                                                                 PrintStream printStream) throws Throwable {
        // Built before the try so that the broad catch below always has this object to pass on and
        // the method always has one to return.
        MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut misaRiaMainServerTransmissionGetMicroserviceConfigurationOut = new MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut();

        try {
            // Reading the name from a null input throws NullPointerException inside the try, so
            // the catch below handles it.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION.getCommand(),
                            printStream,
                            new Object[]{misaRiaMainServerTransmissionGetMicroserviceConfigurationIn.getMicroserviceName()});
            // A result of another type throws ClassCastException, which the catch below handles. A
            // null result passes the check and the setter receives null.
            final MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaByteCommandInterpreterResult.getResult();

            // Skipped whenever any earlier step in the try throws, which leaves the configuration
            // unset by this method.
            misaRiaMainServerTransmissionGetMicroserviceConfigurationOut.setMisaRiaMicroserviceConfiguration(misaRiaMicroserviceConfiguration);
        } catch (Exception e) {
            // The catch is for Exception, so runtime exceptions such as ClassCastException and
            // NullPointerException land here together with interpreter failures.
            handleException(e, misaRiaMainServerTransmissionGetMicroserviceConfigurationOut);
        }
        // Returned both after success and after any handled Exception.
        return misaRiaMainServerTransmissionGetMicroserviceConfigurationOut;
    }
}
