/*
 * Asks the microservice byte command interpreter for process information with the
 * GET_PROCESS_INFORMATION operation and wraps the result in a reply object. No value is read from
 * the input object; it is only accepted to fit the transmission function interface. The
 * interpreter is reached through the inherited base-class getter and receives the caller's
 * PrintStream unchanged.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetProcessInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetProcessInformationOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionGetProcessInformationFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionGetProcessInformationIn, MisaRiaMicroserviceTransmissionGetProcessInformationOut> {

    @Override
    public MisaRiaMicroserviceTransmissionGetProcessInformationOut doCommand(MisaRiaMicroserviceTransmissionGetProcessInformationIn misaRiaMicroserviceTransmissionGetProcessInformationIn, PrintStream printStream) throws Throwable {
        // The argument array is null rather than empty, because this operation is given no
        // parameters. Any Throwable from the call propagates before a reply object is created.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_PROCESS_INFORMATION.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionGetProcessInformationOut misaRiaMicroserviceTransmissionGetProcessInformationOut = new MisaRiaMicroserviceTransmissionGetProcessInformationOut();
        // The result must be a MisaRiaCommonMicroserviceHealthCheckStatusDetail or null. Any other
        // type throws ClassCastException, so the out object is never returned half-filled.
        misaRiaMicroserviceTransmissionGetProcessInformationOut.setMisaRiaCommonMicroserviceAvailableStatus(misaRiaByteCommandInterpreterResult.getResult());
        // TRUE records only that the call and the store completed without throwing. It says
        // nothing about the content of the stored status, which may be null.
        misaRiaMicroserviceTransmissionGetProcessInformationOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionGetProcessInformationOut;
    }
}
