/*
 * Sends an echo string through the microservice byte command interpreter with the ECHO operation
 * and returns the interpreter's result as the echo of the reply. Input, interpreter call and reply
 * form one straight path with no branching. The PrintStream is passed through untouched.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionEchoIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionEchoOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionEchoFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionEchoIn, MisaRiaMicroserviceTransmissionEchoOut> {

    @Override
    public MisaRiaMicroserviceTransmissionEchoOut doCommand(
            MisaRiaMicroserviceTransmissionEchoIn misaRiaMicroserviceTransmissionEchoIn,
            PrintStream printStream) throws Throwable {
        // A null echo is not rejected here; it reaches the interpreter as a null array element.
        String echo = misaRiaMicroserviceTransmissionEchoIn.getEcho();
        // The single string is wrapped in a one-element argument array. A Throwable from the
        // interpreter leaves this method before any reply exists.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.ECHO.getCommandAsByte(), printStream, new Object[]{echo});
        MisaRiaMicroserviceTransmissionEchoOut misaRiaMicroserviceTransmissionEchoOut = new MisaRiaMicroserviceTransmissionEchoOut();
        // The reply carries the interpreter's result, not the input string, so the two can differ.
        // The value is assigned without any check in this method.
        misaRiaMicroserviceTransmissionEchoOut.setEcho(misaRiaByteCommandInterpreterResult.getResult());
        // TRUE is reached only after the call and the assignment both complete without throwing.
        misaRiaMicroserviceTransmissionEchoOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionEchoOut;
    }
}
