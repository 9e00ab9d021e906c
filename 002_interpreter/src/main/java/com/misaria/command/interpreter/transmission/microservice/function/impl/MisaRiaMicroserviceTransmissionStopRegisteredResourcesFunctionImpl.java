/*
 * Handles a stop-registered-resources request by sending the STOP_REGISTERED_RESOURCES operation
 * byte and the caller's print stream to the byte command interpreter from the base class. It then
 * builds and returns a new output object marked as correctly executed. The same call-then-report
 * sequence as the start functions is used, so the start and stop variants differ only in the byte
 * they send and the types they use.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStopRegisteredResourcesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionStopRegisteredResourcesFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionStopRegisteredResourcesIn, MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut> {

    @Override
    public MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut doCommand(MisaRiaMicroserviceTransmissionStopRegisteredResourcesIn misaRiaTransmissionCommandIn, PrintStream printStream) throws Throwable {
        // null stands in for the argument array because this operation needs no values beyond its
        // byte.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.STOP_REGISTERED_RESOURCES.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut out = new MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut();
        // This is reached only if the byte call completed without throwing; the TRUE does not
        // reflect any status returned by the interpreter.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
