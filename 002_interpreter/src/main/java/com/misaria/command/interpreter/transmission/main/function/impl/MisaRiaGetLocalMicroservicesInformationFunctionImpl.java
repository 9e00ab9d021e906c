/*
 * Fetches details on the microservices held locally by the main server and returns them in a
 * transmission output. It runs the GET_LOCAL_MICROSERVICES_INFORMATION byte command with no
 * arguments, stores the result as the list of available status details, and routes any Exception
 * to the inherited handleException so the output object is returned even on failure.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetLocalMicroservicesInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetLocalMicroservicesInformationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.List;

public class MisaRiaGetLocalMicroservicesInformationFunctionImpl
        extends
            MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetLocalMicroservicesInformationIn, MisaRiaMainTransmissionGetLocalMicroservicesInformationOut> {

    @Override
    public MisaRiaMainTransmissionGetLocalMicroservicesInformationOut doCommand(MisaRiaMainTransmissionGetLocalMicroservicesInformationIn in,
            PrintStream printStream) throws Throwable {
        // Built ahead of the try; on failure it is returned without the details list having been
        // set here.
        MisaRiaMainTransmissionGetLocalMicroservicesInformationOut misaRiaMainTransmissionGetLocalMicroservicesInformationOut =
                new MisaRiaMainTransmissionGetLocalMicroservicesInformationOut();

        try {
            // Null is passed as the argument array, so the byte command gets no parameters from
            // the input object.
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION
                                    .getCommand(),printStream,
                                    null);

            // The raw List cast checks only the outer type; element types are not verified, so a
            // wrong element type surfaces later where the list is read.
            misaRiaMainTransmissionGetLocalMicroservicesInformationOut
                    .setMisaRiaCommonMicroserviceAvailableStatusDetailsList(
                            (List) misaRiaByteCommandInterpreterResult
                                    .getResult());

        } catch (Exception e) {
            handleException(e, misaRiaMainTransmissionGetLocalMicroservicesInformationOut);
        }

        return misaRiaMainTransmissionGetLocalMicroservicesInformationOut;
    }

}
