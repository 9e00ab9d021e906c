/*
 * Checks and forwards a stop-servers-and-shutdown-process request. The Boolean flag in the input
 * must be true. Only then is the STOP_SERVERS_AND_SHUTDOWN_PROCESS command byte sent, with a null
 * argument array, to the microservice byte command interpreter obtained from the base class.
 * Afterwards an output object reporting success is built and returned. An exception from either
 * the check or the interpreter call propagates to the caller, so no output is produced in those
 * cases.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaStopServersAndShutdownProcessIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaStopServersAndShutdownProcessOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceStopServersAndShutdownProcessFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaStopServersAndShutdownProcessIn, MisaRiaStopServersAndShutdownProcessOut> {

    /**
     * The negation auto-unboxes the flag, so a null flag throws NullPointerException rather than
     * the IllegalArgumentException below. A false flag is refused before any command byte is sent.
     */
    @Override
    public MisaRiaStopServersAndShutdownProcessOut doCommand(final MisaRiaStopServersAndShutdownProcessIn misaRiaStopServersAndShutdownProcessIn, final PrintStream printStream) throws Throwable {
        //In
        final Boolean stopServersAndShutdownProcess = misaRiaStopServersAndShutdownProcessIn.getStopServersAndShutdownProcess();
        //Check STOP_SERVERS_AND_SHUTDOWN_PROCESS
        if (!stopServersAndShutdownProcess) {
            // The operation type is concatenated into the message so the caller can see which
            // command was refused and that it expects true.
            throw new IllegalArgumentException("bad boolean flag type in command:" + MisaRiaMicroserviceByteCommandInterpreterOperationType.STOP_SERVERS_AND_SHUTDOWN_PROCESS + ", should be set to true");
        }
        //Do operation
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.STOP_SERVERS_AND_SHUTDOWN_PROCESS.getCommandAsByte(), printStream, null);
        //Out
        final MisaRiaStopServersAndShutdownProcessOut misaRiaStopServersAndShutdownProcessOut = new MisaRiaStopServersAndShutdownProcessOut();
        // TRUE is set unconditionally; reaching this line only means the interpreter call returned
        // without throwing.
        misaRiaStopServersAndShutdownProcessOut.setStoppedServersAndShutdownProcess(Boolean.TRUE);
        //Return object
        return misaRiaStopServersAndShutdownProcessOut;
    }//end doCommand(...)

}
