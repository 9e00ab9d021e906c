/*
 * Asks the microservice's byte command interpreter for process information and returns it as
 * available-status details. doCommand first checks the input's doOperation flag. It then calls the
 * interpreter with the operation byte, the caller's print stream and no parameters, and casts the
 * result into a new output object. Unlike the main-server functions there is no try block, so any
 * exception from the check, the call or the cast goes straight to the caller.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaGetProcessInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaGetProcessInformationOut;
import com.misaria.common.communication.common.state.microservice.available.MisaRiaCommonMicroserviceAvailableStatusDetails;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceGetProcessInformationFunctionImpl extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaGetProcessInformationIn, MisaRiaGetProcessInformationOut> {

    @Override
    public MisaRiaGetProcessInformationOut doCommand(
            MisaRiaGetProcessInformationIn in,
            PrintStream printStream) throws Throwable {
        // Because equals is called on the flag, a null flag throws NullPointerException here
        // rather than the IllegalArgumentException. Only FALSE is refused; TRUE continues.
        if (in.getDoOperation().equals(Boolean.FALSE))
            throw new IllegalArgumentException(
                    "can not execute command:"
                            + MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_PROCESS_INFORMATION
                            + " caused by flag 'doOperation' is set on 'FALSE'");
        MisaRiaByteCommandInterpreterResult byteResult = this
                .getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_PROCESS_INFORMATION
                                .getCommandAsByte(), printStream,
                        null);
        MisaRiaGetProcessInformationOut out = new MisaRiaGetProcessInformationOut();
        // A null result passes the cast and is stored as null. A result of another type throws
        // ClassCastException.
        out.setMisaRiaCommonMicroserviceAvailableStatus((MisaRiaCommonMicroserviceAvailableStatusDetails) byteResult
                .getResult());
        return out;
    }

}
