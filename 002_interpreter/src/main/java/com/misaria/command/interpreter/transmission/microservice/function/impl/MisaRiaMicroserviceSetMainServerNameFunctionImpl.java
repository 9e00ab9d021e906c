/*
 * Passes the main server's name from the input to the microservice's byte command interpreter and
 * returns an output marked as executed correctly. The name is the operation's single parameter.
 * There is no flag check and no exception handling, so a failing call reaches the caller and no
 * output is returned.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaSetMainServerNameIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaSetMainServerNameOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceSetMainServerNameFunctionImpl
        extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaSetMainServerNameIn, MisaRiaSetMainServerNameOut> {

    @Override
    public MisaRiaSetMainServerNameOut doCommand(MisaRiaSetMainServerNameIn in,
            PrintStream printStream) throws Throwable {
        // Not validated here, so a null or empty name is forwarded unchanged as the only array
        // element.
        String mainServerName = in.getMainServerName();
        this
                .getMisaRiaMicroserviceByteCommandInterpreter()
                .doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.SET_MAIN_SERVER_NAME
                                .getCommandAsByte(), printStream,
                        new Object[] { mainServerName });
        MisaRiaSetMainServerNameOut out = new MisaRiaSetMainServerNameOut();
        // Reflects only that the interpreter call did not throw.
        out.setExecutedCorrectly(Boolean.TRUE);
        return out;
    }

}
