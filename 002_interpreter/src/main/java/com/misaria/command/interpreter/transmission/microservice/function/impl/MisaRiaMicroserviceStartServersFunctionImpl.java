/*
 * Checks and forwards a start-servers request. A doOperation flag in the input must not be FALSE,
 * and then the START_SERVERS command byte is sent with no arguments to the microservice byte
 * command interpreter from the base class. An output marked as executed correctly is returned once
 * that call completes without throwing.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaStartServersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaStartServersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceStartServersFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaStartServersIn, MisaRiaStartServersOut> {

    /**
     * equals is invoked on the flag itself, so a null flag throws NullPointerException before any
     * command is sent. Only a non-null TRUE passes the check.
     */
    @Override
    public MisaRiaStartServersOut doCommand(final MisaRiaStartServersIn misaRiaStartServersIn, final PrintStream printStream) throws Throwable {
        //In
        final Boolean doOperation = misaRiaStartServersIn.getDoOperation();
        //Check doOperation
        if (doOperation.equals(Boolean.FALSE)) {
            // The refusal is raised before the interpreter is touched, so a FALSE flag leaves the
            // servers unaffected by this call.
            throw new IllegalArgumentException("can not execute command:" + MisaRiaMicroserviceByteCommandInterpreterOperationType.START_SERVERS + " caused by flag 'doOperation' is set on 'FALSE'");
        }
        //Do operation
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.START_SERVERS.getCommandAsByte(), printStream, null);
        //Out
        final MisaRiaStartServersOut misaRiaStartServersOut = new MisaRiaStartServersOut();
        // TRUE is set unconditionally because any failure in the interpreter call propagates as a
        // Throwable and skips this line.
        misaRiaStartServersOut.setExecutedCorrectly(Boolean.TRUE);
        //Return object
        return misaRiaStartServersOut;
    }//end doCommand(...)

}
