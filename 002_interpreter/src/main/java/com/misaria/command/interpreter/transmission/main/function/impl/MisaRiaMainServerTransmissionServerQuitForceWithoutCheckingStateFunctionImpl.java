/*
 * Sends the SERVER_QUIT_FORCE_WITHOUT_CHECKING_STATE operation to the main server's byte command
 * interpreter and returns a response object on which this method sets nothing. The input parameter
 * is never read. doCommand passes only the operation's command and the caller's PrintStream, with
 * null in place of an argument array, and ignores the interpreter's return value. If that call
 * throws an Exception, the inherited handleException receives it together with the response, which
 * is returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn, MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut> {

    /**
     * @param misaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn
     * @param printStream                                                       PrintStream
     * @return MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override
    public MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut doCommand(final MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn misaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateIn, final PrintStream printStream) throws Throwable {
        // Instantiated up front so that one object serves as handleException's target and as the
        // return value on both paths.
        final MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut misaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut = new MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut();

        try {
            // Unlike the operations that return summaries, nothing is read back here, so on
            // success this method leaves the response exactly as it was constructed.
            this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SERVER_QUIT_FORCE_WITHOUT_CHECKING_STATE.getCommand(), printStream, null);
        } catch (Exception e) {
            // An Error is not caught here and leaves doCommand through the throws Throwable
            // clause, in which case no response is returned.
            this.handleException(e, misaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut);
        }

        // The response is returned whether or not an Exception was caught.
        return misaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateFunctionImpl
