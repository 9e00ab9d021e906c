/*
 * Looks up the configuration of one named microservice by sending its name to the main server byte
 * interpreter, then returns the resulting map in a transmission output. Reading the name, running
 * the command and casting the result all sit in one try, so an Exception from any of them goes to
 * the inherited handleException and the output is still returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetMicroserviceConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetMicroserviceConfigurationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaGetMicroserviceConfigurationFunctionImpl
        extends
            MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetMicroserviceConfigurationIn, MisaRiaMainTransmissionGetMicroserviceConfigurationOut> {

    @Override
    public MisaRiaMainTransmissionGetMicroserviceConfigurationOut doCommand(MisaRiaMainTransmissionGetMicroserviceConfigurationIn in,
            PrintStream printStream) throws Throwable {
        MisaRiaMainTransmissionGetMicroserviceConfigurationOut misaRiaMainTransmissionGetMicroserviceConfigurationOut =
                new MisaRiaMainTransmissionGetMicroserviceConfigurationOut();

        try {
            // The microservice name from the input is the single element of the argument array; a
            // null in throws NullPointerException while building it, which the catch handles.
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION
                                    .getCommand(),printStream,
                                    new Object[] {
                                            in.getMicroserviceName()
                                    });

            // The result is stored as a raw Map; a non-Map result throws ClassCastException before
            // the map is set.
            misaRiaMainTransmissionGetMicroserviceConfigurationOut
                    .setConfigurationMap((Map) misaRiaByteCommandInterpreterResult.getResult());

        } catch (Exception e) {
            // Errors thrown above are not caught and leave through throws Throwable.
            handleException(e, misaRiaMainTransmissionGetMicroserviceConfigurationOut);
        }

        return misaRiaMainTransmissionGetMicroserviceConfigurationOut;
    }
}
