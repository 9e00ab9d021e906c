/*
 * Checks and forwards a start-application-container request. The Boolean flag in the input must be
 * true, and only then is the START_APPLICATION_CONTAINER command byte sent, with no arguments, to
 * the microservice byte command interpreter from the base class. A success output is returned
 * afterwards. Because the check runs before the interpreter call, a false flag reaches no command
 * at all.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaStartApplicationContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaStartApplicationContainerOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceStartApplicationContainerFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaStartApplicationContainerIn, MisaRiaStartApplicationContainerOut> {

    /**
     * The negation auto-unboxes the flag, so a null flag throws NullPointerException instead of
     * the IllegalArgumentException below. Only true lets the command through.
     */
    @Override
    public MisaRiaStartApplicationContainerOut doCommand(final MisaRiaStartApplicationContainerIn misaRiaStartApplicationContainerIn, final PrintStream printStream) throws Throwable {
        //In
        final Boolean startApplicationContainer = misaRiaStartApplicationContainerIn.getStartApplicationContainer();
        //Check START_APPLICATION_CONTAINER
        if (!startApplicationContainer) {
            // The operation type is concatenated into the message so the caller can see which
            // command was refused and that it expects true.
            throw new IllegalArgumentException("bad boolean flag type in command:" + MisaRiaMicroserviceByteCommandInterpreterOperationType.START_APPLICATION_CONTAINER + ", should be set to true");
        }
        //Do operation
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.START_APPLICATION_CONTAINER.getCommandAsByte(), printStream, null);
        //Out
        final MisaRiaStartApplicationContainerOut misaRiaStartApplicationContainerOut = new MisaRiaStartApplicationContainerOut();
        // The null third argument above means this command carries no parameters. The success flag
        // is TRUE only because the interpreter call returned without throwing.
        misaRiaStartApplicationContainerOut.setStartedApplicationContainerCorrectly(Boolean.TRUE);
        //Return object
        return misaRiaStartApplicationContainerOut;
    }//end doCommand(...);

}
