/*
 * Answers the running-microservices request by sending the byte-level
 * GET_NAMES_OF_RUNNING_MICROSERVICES command through the inherited byte interpreter. It copies the
 * returned names into a fresh output object and marks that object as executed. Any exception
 * reaches the dispatcher, which logs it and returns an error reply instead of this object.
 */
package com.misaria.command.interpreter.information.main.binary.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.binary.MisaRiaInformationBinaryCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.binary.function.impl.base.MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetRunningMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetRunningMicroservicesOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Holds no fields of its own, so the dispatcher reuses one instance for all requests of this type.
 */
public class MisaRiaGetRunningMicroservicesBinaryFunctionImpl extends MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl
        implements MisaRiaInformationBinaryCommandInterpreterFunction<MisaRiaMainServerInformationGetRunningMicroservicesIn, MisaRiaMainServerInformationGetRunningMicroservicesOut> {

    /**
     * The input parameter is ignored, so each call sends an identical byte command.
     */
    @Override
    public MisaRiaMainServerInformationGetRunningMicroservicesOut doCommand(MisaRiaMainServerInformationGetRunningMicroservicesIn misaRiaGetRunningMicroservicesIn, PrintStream printStream) throws Throwable {

        // null is passed as the byte command's third argument, and the dispatcher's PrintStream is
        // forwarded as given.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
                MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_RUNNING_MICROSERVICES.getCommand(),
                printStream,
                null
        );

        // A new output object per call keeps results from separate requests apart.
        MisaRiaMainServerInformationGetRunningMicroservicesOut misaRiaGetRunningMicroservicesOut = new MisaRiaMainServerInformationGetRunningMicroservicesOut();
        // The setter call fails with ClassCastException if the byte result is not a List. A null
        // result passes through as a null list.
        misaRiaGetRunningMicroservicesOut.setRunningMicroservicesList(misaRiaByteCommandInterpreterResult.getResult());
        // This flag is set only when the call and the type check have succeeded. Failures
        // propagate to the dispatcher.
        misaRiaGetRunningMicroservicesOut.setCorrectlyExecuted(Boolean.TRUE);

        // Returned to the dispatcher, which wraps it as the reply's output.
        return misaRiaGetRunningMicroservicesOut;

    }

}
