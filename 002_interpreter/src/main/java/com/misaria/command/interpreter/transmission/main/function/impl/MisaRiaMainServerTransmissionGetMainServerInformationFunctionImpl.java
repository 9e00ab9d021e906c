/*
 * Fetches the main server's information by running the GET_MAIN_SERVER_INFORMATION command on the
 * main server byte command interpreter and putting the returned health check status detail into an
 * output object. doCommand first builds the output object. It then calls the interpreter with the
 * print stream and a null argument array, stores the typed result, and returns that same object.
 * If the interpreter throws MisaRiaByteCommandInterpreterException, the exception and the output
 * object go to handleException and the method still returns. Any other exception leaves the method
 * through the throws Throwable clause.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMainServerInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMainServerInformationOut;
import com.misaria.common.healthcheck.main.MisaRiaCommonMainServerHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Command: Get Main Server Information
 *
 */
public class MisaRiaMainServerTransmissionGetMainServerInformationFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<
                MisaRiaMainServerTransmissionGetMainServerInformationIn,
                MisaRiaMainServerTransmissionGetMainServerInformationOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMainServerInformationIn
     * @return information about main server
     */
    @Override
    public MisaRiaMainServerTransmissionGetMainServerInformationOut doCommand(MisaRiaMainServerTransmissionGetMainServerInformationIn misaRiaMainServerTransmissionGetMainServerInformationIn, PrintStream printStream) throws Throwable {
        // Created before the try so that the success path and the catch block both work on this
        // one object, and so there is something to return when the interpreter fails.
        MisaRiaMainServerTransmissionGetMainServerInformationOut misaRiaMainServerTransmissionGetMainServerInformationOut = new MisaRiaMainServerTransmissionGetMainServerInformationOut();

        try {
            // The interpreter comes from the base class on every call. The command string comes
            // from the operation type, and null is passed in place of an argument array.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.GET_MAIN_SERVER_INFORMATION.getCommand(),
                            printStream,
                            null);
            // A result of any other type raises ClassCastException. This catch does not take that
            // exception, so it leaves doCommand. A null result passes the check and is stored as
            // null.
            final MisaRiaCommonMainServerHealthCheckStatusDetail misaRiaCommonMainServerAvailableStatusDetails =
                    misaRiaByteCommandInterpreterResult.getResult();

            // Reached only when the interpreter call and the typed assignment both succeed. If the
            // interpreter throws, this method leaves the detail unset.
            misaRiaMainServerTransmissionGetMainServerInformationOut.setMisaRiaCommonMainServerAvailableStatusDetails(misaRiaCommonMainServerAvailableStatusDetails);
        } catch (MisaRiaByteCommandInterpreterException e) {
            // handleException gets the same output object that is returned below, so anything it
            // records on it reaches the caller.
            handleException(e, misaRiaMainServerTransmissionGetMainServerInformationOut);
        }
        // Returned on both the success path and the handled-failure path.
        return misaRiaMainServerTransmissionGetMainServerInformationOut;
    }
}
