/*
 * Sends the REDIRECT_SYSTEM_OUT_AND_ERR operation to the microservice byte command interpreter and
 * returns an out object marked as correctly executed. The input object carries nothing that is
 * read here, and the caller's PrintStream is passed on unchanged. The interpreter is obtained
 * through the inherited base-class getter.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn, MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut> {

    @Override
    public MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut doCommand(MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn misaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn, PrintStream printStream) throws Throwable {
        // Null is passed as the argument array because no parameters are sent. The interpreter's
        // result is discarded. A Throwable from this call propagates, so no reply is created in
        // that case.
        this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.REDIRECT_SYSTEM_OUT_AND_ERR.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut misaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut = new MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut();
        // TRUE depends only on the call above returning normally; no result is checked.
        misaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionRedirectSystemOutAndErrOut;
    }
}
