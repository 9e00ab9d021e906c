/*
 * Answers the information request for available microservices by running the main server's byte
 * command for their names and wrapping the returned list in a new output object. The print stream
 * from the information interpreter is handed through unchanged, and no try block is used, so any
 * failure propagates to MisaRiaMainServerInformationCommandInterpreter, which logs it and marks
 * its output with a global error.
 */
package com.misaria.command.interpreter.information.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.MisaRiaInformationCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.function.impl.base.MisaRiaMainServerInformationCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainInformationGetAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainInformationGetAvailableMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.List;

public class MisaRiaGetAvailableMicroservicesFunctionImpl
        extends
            MisaRiaMainServerInformationCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaInformationCommandInterpreterFunction<MisaRiaMainInformationGetAvailableMicroservicesIn, MisaRiaMainInformationGetAvailableMicroservicesOut> {

    @Override
    public MisaRiaMainInformationGetAvailableMicroservicesOut doCommand(MisaRiaMainInformationGetAvailableMicroservicesIn input, final PrintStream printStream) throws Throwable {
        // The byte command is sent with a null argument array, so the request to the byte
        // interpreter is the same on every call.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_AVAILABLE_MICROSERVICES
                        .getCommand(),printStream,
                        null);

        MisaRiaMainInformationGetAvailableMicroservicesOut misaRiaGetAvailableMicroservicesOut =
                new MisaRiaMainInformationGetAvailableMicroservicesOut();
        // Raw cast to List: the elements are not checked here, and a result that is not a List
        // throws ClassCastException to the caller.
        misaRiaGetAvailableMicroservicesOut
                .setAvailableMicroservicesList((List) misaRiaByteCommandInterpreterResult.getResult());

        return misaRiaGetAvailableMicroservicesOut;
    }
}
