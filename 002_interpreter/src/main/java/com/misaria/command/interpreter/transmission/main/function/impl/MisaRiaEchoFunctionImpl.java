/*
 * Sends an echo string through the main server byte interpreter and returns what it sends back.
 * The output object is created before the try, so it is returned in every case the catch covers;
 * failures go to the inherited handleException instead of being thrown.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionEchoIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionEchoOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaEchoFunctionImpl
        extends
            MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionEchoIn, MisaRiaMainTransmissionEchoOut> {

    @Override
    public MisaRiaMainTransmissionEchoOut doCommand(MisaRiaMainTransmissionEchoIn in, final PrintStream printStream) throws Throwable {
        MisaRiaMainTransmissionEchoOut misaRiaMainTransmissionEchoOut =
                new MisaRiaMainTransmissionEchoOut();

        try {
            String echo = in.getEcho();

            // The echo text is the only element of the argument array given to the ECHO byte
            // command.
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.ECHO
                                    .getCommand(),printStream,
                                    new Object[] {
                                            echo
                                    });

            // The byte result replaces the local echo; its type is taken from the assignment, so a
            // non-String result throws ClassCastException inside the try.
            echo = misaRiaByteCommandInterpreterResult.getResult();

            misaRiaMainTransmissionEchoOut.setEcho(echo);

        } catch (Exception e) {
            // Only Exception subclasses reach this catch; an Error from the byte command leaves
            // the method through its throws Throwable clause.
            handleException(e, misaRiaMainTransmissionEchoOut);
        }

        return misaRiaMainTransmissionEchoOut;
    }

}
