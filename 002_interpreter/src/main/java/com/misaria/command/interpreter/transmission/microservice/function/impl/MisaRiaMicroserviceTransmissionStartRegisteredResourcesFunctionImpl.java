/*
 * Handles a start-registered-resources request by passing the matching operation byte and the
 * caller's print stream to the byte command interpreter provided by the base class. It then
 * reports the outcome through a new output object flagged as correctly executed. Each call is
 * independent: the class keeps no state between calls and there is no required order.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartRegisteredResourcesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionStartRegisteredResourcesOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionStartRegisteredResourcesFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionStartRegisteredResourcesIn, MisaRiaMicroserviceTransmissionStartRegisteredResourcesOut> {

    @Override
    public MisaRiaMicroserviceTransmissionStartRegisteredResourcesOut doCommand(MisaRiaMicroserviceTransmissionStartRegisteredResourcesIn misaRiaTransmissionCommandIn, PrintStream printStream) throws Throwable {
        // Only the START_REGISTERED_RESOURCES byte and the stream are passed, with null in place
        // of an argument array.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.START_REGISTERED_RESOURCES.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionStartRegisteredResourcesOut out = new MisaRiaMicroserviceTransmissionStartRegisteredResourcesOut();
        // TRUE is not derived from anything the interpreter reports; a failure shows up only as a
        // Throwable thrown out of doCommand.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
