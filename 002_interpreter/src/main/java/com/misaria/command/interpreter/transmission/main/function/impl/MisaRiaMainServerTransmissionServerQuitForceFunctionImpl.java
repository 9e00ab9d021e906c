/*
 * Sends the QUIT_FORCE operation to the main server's byte command interpreter and returns a
 * response object on which this method sets nothing. doCommand ignores its input, passes the
 * caller's PrintStream and a null argument array, and discards whatever the interpreter returns.
 * An Exception from that call is passed with the output to the inherited handleException, after
 * which the same output is returned.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitForceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitForceIn
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitForceOut
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionServerQuitForceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionServerQuitForceIn, MisaRiaMainServerTransmissionServerQuitForceOut> {
    /**
     * @param misaRiaServerQuitForceIn MisaRiaMainServerTransmissionServerQuitForceIn
     * @param printStream             PrintStream
     * @return MisaRiaMainServerTransmissionServerQuitForceOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionServerQuitForceOut doCommand(final MisaRiaMainServerTransmissionServerQuitForceIn misaRiaServerQuitForceIn, final PrintStream printStream) throws Throwable {
        // Created before the try so it can be handed to handleException and returned even when the
        // call fails.
        final MisaRiaMainServerTransmissionServerQuitForceOut misaRiaMainServerTransmissionServerQuitForceOut = new MisaRiaMainServerTransmissionServerQuitForceOut();

        try {
            // The input object is never read and no argument array is built, so null is passed.
            // The interpreter's return value is not kept, so the response gets no summary from
            // this method.
            this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.QUIT_FORCE.getCommand(), printStream, null);
        } catch (Exception e) {
            // Only Exception is caught; an Error leaves the method through its throws Throwable
            // clause.
            this.handleException(e, misaRiaMainServerTransmissionServerQuitForceOut);
        }

        return misaRiaMainServerTransmissionServerQuitForceOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionServerQuitForceFunctionImpl
