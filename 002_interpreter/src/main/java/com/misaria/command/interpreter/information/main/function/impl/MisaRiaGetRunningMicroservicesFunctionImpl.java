/*
 * Builds the running-microservices answer for the main server information interpreter: it runs the
 * byte command that returns the names of running microservices and stores its result in a fresh
 * output object. Nothing is caught here, so a failing byte command or cast reaches the calling
 * interpreter, which turns it into a global-error output.
 */
package com.misaria.command.interpreter.information.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.MisaRiaInformationCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.function.impl.base.MisaRiaMainServerInformationCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainInformationGetRunningMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainInformationGetRunningMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.List;

public class MisaRiaGetRunningMicroservicesFunctionImpl
        extends
            MisaRiaMainServerInformationCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaInformationCommandInterpreterFunction<MisaRiaMainInformationGetRunningMicroservicesIn, MisaRiaMainInformationGetRunningMicroservicesOut> {

    @Override
    public MisaRiaMainInformationGetRunningMicroservicesOut doCommand(MisaRiaMainInformationGetRunningMicroservicesIn input, final PrintStream printStream) throws Throwable {
        // The print stream passes straight to the byte interpreter and the argument array is null;
        // the byte interpreter is looked up through the base class on each call.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_RUNNING_MICROSERVICES
                        .getCommand(),printStream,
                        null);

        MisaRiaMainInformationGetRunningMicroservicesOut misaRiaGetRunningMicroservicesOut =
                new MisaRiaMainInformationGetRunningMicroservicesOut();
        // The result is cast to a raw List; a non-List result throws ClassCastException.
        misaRiaGetRunningMicroservicesOut
                .setRunningMicroservicesList((List) misaRiaByteCommandInterpreterResult.getResult());

        return misaRiaGetRunningMicroservicesOut;
    }

}
