/*
 * Fetches the set of remotely exposed bean names from the microservice's byte command interpreter
 * and returns it in a transmission output object. The doOperation flag must not be FALSE. The
 * interpreter then runs the operation with no parameters, and its result is cast to a set and
 * stored. Nothing is caught, so failures propagate to the caller.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaGetRemotelyBeanNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaGetRemotelyBeanNamesOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Set;

public class MisaRiaMicroserviceGetRemotelyBeanNamesFunctionImpl extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaGetRemotelyBeanNamesIn, MisaRiaGetRemotelyBeanNamesOut> {

    @Override
    public MisaRiaGetRemotelyBeanNamesOut doCommand(
            MisaRiaGetRemotelyBeanNamesIn in,
            PrintStream printStream) throws Throwable {
        // A null flag fails here with NullPointerException, since equals is invoked on it.
        if (in.getDoOperation().equals(Boolean.FALSE))
            throw new IllegalArgumentException(
                    "can not execute command:"
                            + MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_REMOTELY_BEAN_NAMES
                            + " caused by flag 'doOperation' is set on 'FALSE'");
        MisaRiaByteCommandInterpreterResult byteResult = this
                .getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_REMOTELY_BEAN_NAMES
                                .getCommandAsByte(), printStream,
                        null);
        MisaRiaGetRemotelyBeanNamesOut out = new MisaRiaGetRemotelyBeanNamesOut();
        // The cast is unchecked. Generics are erased, so only the Set type is tested at run time,
        // and a non-String element surfaces later, where an element is read as a String.
        out.setRemoteBeanNamesSet((Set<String>) byteResult.getResult());
        return out;
    }

}
