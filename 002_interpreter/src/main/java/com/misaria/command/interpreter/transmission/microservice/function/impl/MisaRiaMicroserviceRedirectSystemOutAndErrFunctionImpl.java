/*
 * Tells the microservice's byte command interpreter to redirect standard output and error, and
 * returns an output marked as executed correctly. The doOperation flag is checked first. The
 * interpreter then runs the operation with no parameters, and its result is discarded. With no try
 * block, both the flag rejection and interpreter failures go to the caller, and no output is
 * produced in those cases.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaRedirectSystemOutAndErrIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaRedirectSystemOutAndErrOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceRedirectSystemOutAndErrFunctionImpl extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaRedirectSystemOutAndErrIn, MisaRiaRedirectSystemOutAndErrOut> {

    @Override
    public MisaRiaRedirectSystemOutAndErrOut doCommand(
            MisaRiaRedirectSystemOutAndErrIn in,
            PrintStream printStream) throws Throwable {
        // Only FALSE is rejected. A null flag throws NullPointerException from equals before the
        // interpreter is reached.
        if (in.getDoOperation().equals(Boolean.FALSE))
            throw new IllegalArgumentException(
                    "can not execute command:"
                            + MisaRiaMicroserviceByteCommandInterpreterOperationType.REDIRECT_SYSTEM_OUT_AND_ERR
                            + " caused by flag 'doOperation' is set on 'FALSE'");
        this
                .getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.REDIRECT_SYSTEM_OUT_AND_ERR
                                .getCommandAsByte(), printStream,
                        null);
        MisaRiaRedirectSystemOutAndErrOut out = new MisaRiaRedirectSystemOutAndErrOut();
        // Set only after the call above returned normally.
        out.setExecutedCorrectly(Boolean.TRUE);
        return out;
    }

}
