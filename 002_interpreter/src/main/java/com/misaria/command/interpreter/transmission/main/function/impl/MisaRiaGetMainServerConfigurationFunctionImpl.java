/*
 * Reads the main server configuration through the byte interpreter and hands it back as a map in a
 * transmission output. The byte command takes no arguments; its result is cast to a raw Map and
 * stored, and an Exception anywhere in that sequence is given to the inherited handleException
 * together with the output, which is then returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionGetMainServerConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionGetMainServerConfigurationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

public class MisaRiaGetMainServerConfigurationFunctionImpl
        extends
            MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
            MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionGetMainServerConfigurationIn, MisaRiaMainTransmissionGetMainServerConfigurationOut> {

    @Override
    public MisaRiaMainTransmissionGetMainServerConfigurationOut doCommand(MisaRiaMainTransmissionGetMainServerConfigurationIn in,
            PrintStream printStream) throws Throwable {
        MisaRiaMainTransmissionGetMainServerConfigurationOut misaRiaMainTransmissionGetMainServerConfigurationOut =
                new MisaRiaMainTransmissionGetMainServerConfigurationOut();

        try {
            // The print stream is forwarded to the byte interpreter unchanged; the interpreter
            // itself comes from the singleton container through the base class.
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION
                                    .getCommand(),printStream,
                                    null);

            // Raw Map cast: a non-Map result throws ClassCastException, caught below; keys and
            // values are not checked.
            misaRiaMainTransmissionGetMainServerConfigurationOut
                    .setConfigurationMap((Map) misaRiaByteCommandInterpreterResult.getResult());

        } catch (Exception e) {
            // Only Exception is caught; an Error propagates through the throws Throwable clause.
            handleException(e, misaRiaMainTransmissionGetMainServerConfigurationOut);
        }

        return misaRiaMainTransmissionGetMainServerConfigurationOut;
    }

}
