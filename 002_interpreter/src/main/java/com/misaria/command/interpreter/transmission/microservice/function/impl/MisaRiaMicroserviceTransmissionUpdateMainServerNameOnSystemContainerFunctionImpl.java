/*
 * Handles a request to update the main server name by reading the name from the input object and
 * passing it as the only argument of the matching operation byte to the byte command interpreter
 * from the base class, together with the caller's print stream. Once that call returns, a new
 * output object flagged as correctly executed is returned. The name is the only request value that
 * reaches the interpreter.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn, MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerOut> {


    @Override
    public MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerOut doCommand(MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn misaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn, PrintStream printStream) throws Throwable {

        // The name is read once and not trimmed, validated or checked for null here, so whatever
        // the request holds is forwarded.
        String mainServerName = misaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn.getMainServerName();

        // The String is placed in a one-element Object array, so its first element is the name.
        // For a name "alpha", the call receives the byte plus {"alpha"}.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.UPDATE_MAIN_SERVER_NAME_ON_SYSTEM_CONTAINER.getCommandAsByte(), printStream, new Object[]{mainServerName});
        MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerOut out = new MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerOut();
        // The flag is set without inspecting the byte call; failures surface only as a Throwable
        // propagated out of doCommand.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;

    }
}
