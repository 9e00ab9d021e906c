/*
 * Fetches the microservice's system properties by sending the GET_MICROSERVICE_SYSTEM_PROPERTIES
 * operation to the microservice byte command interpreter, then places the result in a reply. The
 * input object is accepted for the function interface but never read. The interpreter comes from
 * the inherited base-class getter and receives the caller's PrintStream unchanged.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionGetSystemPropertiesFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn, MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut> {

    @Override
    public MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut doCommand(MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn misaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn, PrintStream printStream) throws Throwable {
        // No parameters are needed, so the argument array is null. If the interpreter throws, the
        // Throwable propagates and no reply is built.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_MICROSERVICE_SYSTEM_PROPERTIES.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut misaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut = new MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut();
        // The interpreter's result goes straight into the reply's properties. This method neither
        // checks its type nor guards against null.
        misaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut.setProperties(misaRiaByteCommandInterpreterResult.getResult());
        // TRUE is only reached when both earlier steps return normally, so it signals no exception
        // rather than validated content.
        misaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut;
    }
}
