package com.misaria.command.interpreter.information.main.binary.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.binary.MisaRiaInformationBinaryCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.binary.function.impl.base.MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetAvailableMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Lists available microservices by issuing a byte command to the main server interpreter.
 */
public class MisaRiaGetAvailableMicroservicesBinaryFunctionImpl
        extends MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl
        implements MisaRiaInformationBinaryCommandInterpreterFunction<MisaRiaMainServerInformationGetAvailableMicroservicesIn, MisaRiaMainServerInformationGetAvailableMicroservicesOut> {


    @Override
    public MisaRiaMainServerInformationGetAvailableMicroservicesOut doCommand(MisaRiaMainServerInformationGetAvailableMicroservicesIn misaRiaGetAvailableMicroservicesIn, PrintStream printStream) throws Throwable {

        // The input object is not read. The byte command gets the caller's stream and null as its
        // third argument.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
                MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_AVAILABLE_MICROSERVICES.getCommand(),
                printStream,
                null
        );

        MisaRiaMainServerInformationGetAvailableMicroservicesOut misaRiaGetAvailableMicroservicesOut = new MisaRiaMainServerInformationGetAvailableMicroservicesOut();
        // The setter call fails with ClassCastException if the byte result is not a List. A null
        // result passes through as a null list.
        misaRiaGetAvailableMicroservicesOut.setAvailableMicroservicesList(misaRiaByteCommandInterpreterResult.getResult());
        // This flag is set only when the call and the type check have succeeded. Any exception
        // before it propagates to the dispatcher.
        misaRiaGetAvailableMicroservicesOut.setCorrectlyExecuted(Boolean.TRUE);

        return misaRiaGetAvailableMicroservicesOut;

    }
}
