/*
 * Sends the SET_ACTIVATED_MAIN_SERVER_FORCE operation to the main server's byte command
 * interpreter and returns a response object. doCommand reads nothing from its input parameter. It
 * passes the operation's command, the caller's PrintStream and null for the arguments, and does
 * not keep the interpreter's return value. An Exception from the call is given to the inherited
 * handleException together with the response, which the method returns once that call completes.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetActivatedMainServerForceOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerForceIn
 * @see com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionSetActivatedMainServerForceOut
 * @see com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
 * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction
 */
public class MisaRiaMainServerTransmissionSetActivatedMainServerForceFunctionImpl extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionSetActivatedMainServerForceIn, MisaRiaMainServerTransmissionSetActivatedMainServerForceOut> {
    /**
     * @param misaRiaMainServerTransmissionSetActivatedMainServerForceIn MisaRiaMainServerTransmissionSetActivatedMainServerForceIn
     * @param printStream                                               PrintStream
     * @return MisaRiaMainServerTransmissionSetActivatedMainServerForceOut
     * @throws Throwable Throwable
     * @see com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction#doCommand(java.lang.Object, java.io.PrintStream)
     */
    @Override public MisaRiaMainServerTransmissionSetActivatedMainServerForceOut doCommand(final MisaRiaMainServerTransmissionSetActivatedMainServerForceIn misaRiaMainServerTransmissionSetActivatedMainServerForceIn, final PrintStream printStream) throws Throwable {
        // Created ahead of the try so the catch block and the final return refer to the same
        // object.
        final MisaRiaMainServerTransmissionSetActivatedMainServerForceOut misaRiaMainServerTransmissionSetActivatedMainServerForceOut = new MisaRiaMainServerTransmissionSetActivatedMainServerForceOut();

        try {
            // Null is passed because no operation arguments are sent. This class differs from the
            // SET_ACTIVATED_MAIN_SERVER class only in this operation constant, so switching
            // between the two behaviours means changing this single constant.
            this.getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER_FORCE.getCommand(), printStream, null);
        } catch (Exception e) {
            // Only Exception subclasses reach this handler; an Error propagates through throws
            // Throwable.
            this.handleException(e, misaRiaMainServerTransmissionSetActivatedMainServerForceOut);
        }

        // Returned after both success and a caught Exception; this method never sets any field on
        // it itself.
        return misaRiaMainServerTransmissionSetActivatedMainServerForceOut;
    } // end doCommand
} // end MisaRiaMainServerTransmissionSetActivatedMainServerForceFunctionImpl
