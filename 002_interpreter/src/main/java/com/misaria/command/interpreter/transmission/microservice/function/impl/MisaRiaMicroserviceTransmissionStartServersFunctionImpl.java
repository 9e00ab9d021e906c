/*
 * Handles a start-servers request by sending the START_SERVERS operation byte, with no arguments,
 * through the inherited byte command interpreter. It returns a fresh output object that is always
 * flagged as correctly executed once that call returns. The print stream is the only thing the
 * caller supplies that reaches the interpreter.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartServersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionStartServersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionStartServersFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionStartServersIn, MisaRiaMicroserviceTransmissionStartServersOut> {

    @Override
    public MisaRiaMicroserviceTransmissionStartServersOut doCommand(MisaRiaMicroserviceTransmissionStartServersIn misaRiaTransmissionCommandIn, PrintStream printStream) throws Throwable {
        // Any exception from here propagates to the caller, so lines below run only after the byte
        // call has returned.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.START_SERVERS.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionStartServersOut out = new MisaRiaMicroserviceTransmissionStartServersOut();
        // This flag is the only content of the result, and it is set to TRUE without checking
        // anything.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
