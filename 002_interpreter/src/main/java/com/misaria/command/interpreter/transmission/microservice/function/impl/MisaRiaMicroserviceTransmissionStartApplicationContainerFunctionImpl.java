/*
 * Handles a start-application-container request by sending one operation byte to the microservice
 * byte command interpreter inherited from the base class, then returning a new output object
 * marked as correctly executed. Control runs straight through without branching: one byte-level
 * call, then building the result. The caller's print stream is passed on unchanged, so any output
 * from the byte interpreter goes to the same stream.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartApplicationContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionStartApplicationContainerOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionStartApplicationContainerFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionStartApplicationContainerIn, MisaRiaMicroserviceTransmissionStartApplicationContainerOut> {

    @Override
    public MisaRiaMicroserviceTransmissionStartApplicationContainerOut doCommand(MisaRiaMicroserviceTransmissionStartApplicationContainerIn misaRiaTransmissionCommandIn, PrintStream printStream) throws Throwable {
        // The enum constant's byte is all that names the operation; null is passed as the argument
        // list, whereas the update functions wrap their value in an Object array.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.START_APPLICATION_CONTAINER.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionStartApplicationContainerOut out = new MisaRiaMicroserviceTransmissionStartApplicationContainerOut();
        // Success is set unconditionally. Reaching this line only means the byte call returned,
        // because any Throwable it raises leaves doCommand before an output object is created.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
