/*
 * Handles a request to stop the servers and shut down the process by sending the
 * STOP_SERVERS_AND_SHUTDOWN_PROCESS operation byte to the inherited byte command interpreter, with
 * the caller's print stream and no arguments. Once that call returns, it builds an output object
 * and marks it as correctly executed. Whether the return is reached therefore depends entirely on
 * the byte call finishing normally; a Throwable from it propagates through the throws clause
 * instead.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn, MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessOut> {

    @Override
    public MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessOut doCommand(MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn misaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn, PrintStream printStream) throws Throwable {
        // The operation byte comes from the enum constant, so changing the enum value changes what
        // gets sent here; no arguments go with it.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.STOP_SERVERS_AND_SHUTDOWN_PROCESS.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessOut out = new MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessOut();
        // The flag is set unconditionally; the interpreter's result is not inspected.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;

    }
}
