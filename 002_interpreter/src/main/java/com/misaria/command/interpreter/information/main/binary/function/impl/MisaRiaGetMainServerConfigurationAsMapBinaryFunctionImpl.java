/*
 * Answers the main-server configuration request by sending the byte-level
 * GET_MAIN_SERVER_CONFIGURATION_AS_MAP command through the byte interpreter inherited from the
 * base class. It copies the byte result into a fresh output object and marks it as executed.
 * Failures are not caught here. They propagate to the information dispatcher, which logs them and
 * returns an error output with globalError set.
 */
package com.misaria.command.interpreter.information.main.binary.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.binary.MisaRiaInformationBinaryCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.binary.function.impl.base.MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Declares no fields of its own, so the single instance held in the dispatcher's table can serve
 * repeated calls.
 */
public class MisaRiaGetMainServerConfigurationAsMapBinaryFunctionImpl
        extends MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl
        implements MisaRiaInformationBinaryCommandInterpreterFunction<MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn,MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut> {

    /**
     * The typed input is never read, so every call sends the same command whatever the request
     * carries.
     */
    @Override
    public MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut doCommand(MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn misaRiaMainServerInformationGetMainServerConfigurationAsMapIn, PrintStream printStream) throws Throwable {

        // The caller's PrintStream is passed through unchanged, and null is given as the byte
        // command's extra argument.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
                MisaRiaMainServerByteCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP.getCommand(),
                printStream,
                null
        );

        MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut misaRiaMainServerInformationGetMainServerConfigurationAsMapOut = new MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut();
        // The setter call fails with ClassCastException if the byte result is not a Map. A null
        // result is stored unchanged, so callers may receive a null configuration map.
        misaRiaMainServerInformationGetMainServerConfigurationAsMapOut.setConfigurationMap(misaRiaByteCommandInterpreterResult.getResult());
        // This flag is set only when the call and the type check have succeeded.
        misaRiaMainServerInformationGetMainServerConfigurationAsMapOut.setCorrectlyExecuted(Boolean.TRUE);

        // The dispatcher stores this object as the output of its reply.
        return misaRiaMainServerInformationGetMainServerConfigurationAsMapOut;

    }

}
