/*
 * Retrieves the system properties of one microservice through the
 * GET_MICROSERVICE_SYSTEM_PROPERTIES command of the main server byte command interpreter. The
 * microservice name from the input is the only argument. doCommand creates the output object,
 * reads the name, calls the interpreter with the print stream, and stores the returned Properties
 * in the output object. Every Exception from these steps is passed to handleException with the
 * output object, and the method then returns normally. Throwables that are not Exceptions
 * propagate through throws Throwable.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Properties;

/**
 * Command: Get microservice system properties
 *
 */
public class MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn,
                MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn
     * @return system properties of the microservice
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut doCommand(MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn,
                                                                                    PrintStream printStream) throws Throwable {
        // Created before the try so the catch can pass it to handleException and the method can
        // return it on every normal exit.
        MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut = new MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut();
        // The try begins before the name is read, so a null input raises a NullPointerException
        // that the catch below handles.
        try {
            // The name is held in a local and then sent as the single element of the argument
            // array. A null name is passed on unchanged.
            final String microserviceName = misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn.getMicroserviceName();
            // The interpreter is fetched from the base class, and the command string comes from
            // the operation type constant.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_SYSTEM_PROPERTIES.getCommand(),
                            printStream, new Object[]{microserviceName});
            // Properties is not generic, so the assignment is fully checked at runtime. A result of
            // another type throws ClassCastException, which is caught below. A null result is
            // stored as null.
            final Properties systemProperties = misaRiaByteCommandInterpreterResult.getResult();

            // Skipped if the call or the cast fails, so this method then leaves the properties
            // unset.
            misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut.setMicroserviceSystemProperties(systemProperties);
        } catch (Exception e) {
            // Catching Exception routes interpreter failures, the ClassCastException described
            // above and a null input through the same handler.
            handleException(e, misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut);
        }
        // Returned after success and after any handled Exception.
        return misaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut;
    }
}
