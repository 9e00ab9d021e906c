/*
 * Requests the GET_REMOTELY_BEAN_NAMES operation from the microservice byte command interpreter
 * and stores its result as the remote bean name set of a new reply. The input object is not read,
 * and the PrintStream is handed on unchanged. The interpreter is reached through the inherited
 * base-class getter. Control runs straight from the call to the reply, with no branching or
 * retries.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn, MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut> {

    @Override
    public MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut doCommand(
            MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn misaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn,
            PrintStream printStream) throws Throwable {
        // No arguments are given, so null is passed instead of an array. A Throwable thrown by the
        // interpreter escapes this method and no reply is produced.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_REMOTELY_BEAN_NAMES.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut misaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut = new MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut();
        // Only Set is checked at run time. Non-String elements surface
        // later, when a caller reads them. A null result is stored as null.
        misaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut.setRemoteBeanNamesSet(misaRiaByteCommandInterpreterResult.getResult());
        // This is set right after the set is stored, so an empty set or a null result still yields
        // TRUE.
        misaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut;
    }
}
