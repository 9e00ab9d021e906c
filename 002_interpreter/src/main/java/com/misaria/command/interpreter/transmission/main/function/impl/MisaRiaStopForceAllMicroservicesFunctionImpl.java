/*
 * Runs the force-stop-all-microservices command on the main server's byte command interpreter and
 * puts the summary it returns into a transmission output object. doCommand creates the output
 * first. It then calls the interpreter with the operation's command value, the caller's print
 * stream and no parameters, and copies the result into the output. Any Exception from the call or
 * the assignment goes to handleException together with that same output, and the output is
 * returned in either case. Errors and other non-Exception Throwables are not caught and leave the
 * method.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainTransmissionStopForceAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainTransmissionStopForceAllMicroservicesOut;
import com.misaria.common.communication.common.status.operation.microservice.summary.MisaRiaCommonOperationOnMicroservicesSummary;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaStopForceAllMicroservicesFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainTransmissionStopForceAllMicroservicesIn, MisaRiaMainTransmissionStopForceAllMicroservicesOut> {

    @Override
    public MisaRiaMainTransmissionStopForceAllMicroservicesOut doCommand(
            MisaRiaMainTransmissionStopForceAllMicroservicesIn in,
            PrintStream printStream) throws Throwable {
        // Created before the try so the catch block has an object to hand to handleException and
        // the return below always has a value.
        MisaRiaMainTransmissionStopForceAllMicroservicesOut out = new MisaRiaMainTransmissionStopForceAllMicroservicesOut();
        try {
            // The input is not read, because this operation takes no arguments, so null is passed
            // as the parameter array.
            MisaRiaByteCommandInterpreterResult byteResult = this
                    .getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_ALL_MICROSERVICES
                                    .getCommand(), printStream, null);
            MisaRiaCommonOperationOnMicroservicesSummary misaRiaCommonOperationOnMicroservicesSummary = byteResult
                    .getResult();
            out.setMisaRiaCommonOperationSummary(misaRiaCommonOperationOnMicroservicesSummary);
        } catch (Exception e) {
            this.handleException(e, out);
        }
        return out;
    }

}
