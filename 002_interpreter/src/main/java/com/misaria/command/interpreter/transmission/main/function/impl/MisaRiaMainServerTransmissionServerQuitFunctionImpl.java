/*
 * Sends the QUIT operation to the main server's byte command interpreter and returns a response
 * object. doCommand ignores its input, forwards the caller's PrintStream with a null argument
 * array, and drops the interpreter's return value. An Exception from the call goes to the
 * inherited handleException along with the response, which is returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitIn
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionServerQuitOut
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionServerQuitFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionServerQuitIn, MisaRiaMainServerTransmissionServerQuitOut> {
    /**
     * @param misaRiaServerQuitIn MisaRiaMainServerTransmissionServerQuitIn
     * @param printStream        PrintStream
     * @return MisaRiaMainServerTransmissionServerQuitOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionServerQuitOut doCommand(final MisaRiaMainServerTransmissionServerQuitIn misaRiaServerQuitIn, final PrintStream printStream) throws Throwable {
        // It exists before the try so that handleException can receive it on failure and it can
        // still be returned.
        final MisaRiaMainServerTransmissionServerQuitOut misaRiaMainServerTransmissionServerQuitOut = new MisaRiaMainServerTransmissionServerQuitOut();

        try {
            // The operation is sent without arguments, so null is passed as the argument array,
            // and the interpreter's return value is ignored.
            this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.QUIT.getCommand(), printStream, null);
        } catch (Exception e) {
            // Errors are not caught and propagate through throws Throwable.
            this.handleException(e, misaRiaMainServerTransmissionServerQuitOut);
        }

        return misaRiaMainServerTransmissionServerQuitOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionServerQuitFunctionImpl
