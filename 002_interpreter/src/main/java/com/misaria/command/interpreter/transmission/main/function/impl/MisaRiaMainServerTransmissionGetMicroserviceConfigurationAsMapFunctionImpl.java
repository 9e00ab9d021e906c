/*
 * Reads one microservice's configuration as a map by sending GET_MICROSERVICE_CONFIGURATION_AS_MAP
 * to the main server byte command interpreter, with the microservice name from the input object as
 * its only argument. doCommand creates the output object first, stores the interpreter's result as
 * its configuration map and returns it. A MisaRiaByteCommandInterpreterException goes to
 * handleException together with the output object and does not propagate. Other exceptions, such
 * as the NullPointerException from reading the name of a null input, leave the method through
 * throws Throwable.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Command: Get microservice configuration as map
 *
 */
public class MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn,
                MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn
     * @return microservice configuration as map
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut doCommand(MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn,
                                                                                      PrintStream printStream) throws Throwable {
        // Allocated outside the try so the catch block can pass it to handleException and the
        // return below always has an object to give back.
        MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut = new MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut();
        try {
            // The name goes into a one-element Object array. Its value, including null, is passed
            // to the interpreter unchecked by this method.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION_AS_MAP.getCommand(),
                            printStream,
                            new Object[]{misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn.getMicroserviceName()});
            // At runtime only the Map type of the result is checked. Key and value types are
            // not checked, so a non-String entry fails later, wherever the map is read.
            misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut.setConfigurationMap(
                    misaRiaByteCommandInterpreterResult.getResult());
        } catch (MisaRiaByteCommandInterpreterException e) {
            // On an interpreter failure the configuration map is never set here. The caller
            // receives whatever handleException leaves on this object.
            handleException(e, misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut);
        }
        // The same instance is returned after success and after a handled interpreter exception.
        return misaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut;
    }
}
