/*
 * Sends the SET_ACTIVATED_MAIN_SERVER operation to the main server's byte command interpreter and
 * returns a response object. doCommand reads nothing from its input, passes the caller's
 * PrintStream and a null argument array, and ignores the interpreter's result. An Exception thrown
 * by the call is handed with the response to the inherited handleException, and the response is
 * returned afterwards.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetActivatedMainServerOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerIn
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetActivatedMainServerOut
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionSetActivatedMainServerFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetActivatedMainServerIn, MisaRiaMainServerTransmissionSetActivatedMainServerOut> {

    /**
     * @param misaRiaMainServerTransmissionSetActivatedMainServerIn MisaRiaMainServerTransmissionSetActivatedMainServerIn
     * @param printStream                                          PrintStream
     * @return MisaRiaMainServerTransmissionSetActivatedMainServerOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionSetActivatedMainServerOut doCommand(final MisaRiaMainServerTransmissionSetActivatedMainServerIn misaRiaMainServerTransmissionSetActivatedMainServerIn, final PrintStream printStream) throws Throwable {
        // Built before the try so that handleException can receive it and the method can return it
        // on both paths.
        final MisaRiaMainServerTransmissionSetActivatedMainServerOut misaRiaMainServerTransmissionSetActivatedMainServerOut = new MisaRiaMainServerTransmissionSetActivatedMainServerOut();

        try {
            // The null third argument means no operation arguments are sent. The returned result
            // object is not stored, so no summary is copied into the response.
            this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER.getCommand(), printStream, null);
        } catch (Exception e) {
            // Errors are not caught here and leave the method through the throws Throwable clause.
            this.handleException(e, misaRiaMainServerTransmissionSetActivatedMainServerOut);
        }

        // The same instance is returned after success or after a caught Exception.
        return misaRiaMainServerTransmissionSetActivatedMainServerOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionSetActivatedMainServerFunctionImpl
