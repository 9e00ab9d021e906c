/*
 * Triggers the operation that informs the common programming container notifiers on the
 * microservice's byte command interpreter, then reports success in the output. The input flag is
 * checked first. The interpreter runs with no parameters, its result is ignored, and the output is
 * then marked as executed correctly. No exception is caught here, so the flag error and any
 * interpreter failure reach the caller.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaInformCommonProgrammingContainerNotifiersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaInformCommonProgrammingContainerNotifiersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceInformCommonProgrammingContainerNotifiersFunctionImpl extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaInformCommonProgrammingContainerNotifiersIn, MisaRiaInformCommonProgrammingContainerNotifiersOut> {

    @Override
    public MisaRiaInformCommonProgrammingContainerNotifiersOut doCommand(
            MisaRiaInformCommonProgrammingContainerNotifiersIn in,
            PrintStream printStream) throws Throwable {
        // The flag is compared with ==, so false is refused with an IllegalArgumentException
        // naming the operation, and true continues.
        if(in.getDoOperation() == false){
            throw new IllegalArgumentException("bad boolean flag type in command:"
                            + MisaRiaMicroserviceByteCommandInterpreterOperationType.INFORM_COMMON_PROGRAMMING_CONTAINER_NOTIFIERS
                            +", should be set to true");
        }
        
        this
                .getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.INFORM_COMMON_PROGRAMMING_CONTAINER_NOTIFIERS
                                .getCommandAsByte(), printStream,
                        null);
        MisaRiaInformCommonProgrammingContainerNotifiersOut out = new MisaRiaInformCommonProgrammingContainerNotifiersOut();
        // TRUE only means the interpreter call returned without throwing. When the call throws,
        // the output is never built.
        out.setExecutedCorrectly(Boolean.TRUE);
        return out;
    }

}
