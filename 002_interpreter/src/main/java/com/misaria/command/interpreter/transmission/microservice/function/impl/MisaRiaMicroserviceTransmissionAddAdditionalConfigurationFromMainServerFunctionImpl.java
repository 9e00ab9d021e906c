/*
 * Forwards an additional-configuration map from a transmission request to the microservice byte
 * command interpreter, under the
 * ADD_ADDTIONAL_INFORMATION_TO_MICROSERVICE_CONFIGURATION_FROM_MAIN_SERVER operation. It then
 * answers with an out object marked as correctly executed. The interpreter comes from the
 * inherited base-class getter, and the caller's PrintStream is handed to it unchanged. Nothing
 * from the interpreter's result is copied into the reply.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.EnumMap;

public class MisaRiaMicroserviceTransmissionAddAdditionalConfigurationFromMainServerFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn, MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut> {

    @Override
    public MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut doCommand(
            MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn misaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn,
            PrintStream printStream) throws Throwable {
        // The map is held as a raw EnumMap, so its key enum and value types are not checked here.
        // A null map from the input is not rejected; it is forwarded as a null array element.
        EnumMap misaRiaAdditionalMicroserviceConfigurationFromMainServerMap =
                misaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn.getMap();
        // The map is wrapped as the only element of a one-slot argument array. The interpreter's
        // return value is ignored. If the call throws, the Throwable propagates and no out object
        // is built.
        this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.ADD_ADDTIONAL_INFORMATION_TO_MICROSERVICE_CONFIGURATION_FROM_MAIN_SERVER.getCommandAsByte(), printStream, new Object[]{misaRiaAdditionalMicroserviceConfigurationFromMainServerMap});
        MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut misaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut = new MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut();
        // This is set unconditionally once the interpreter call returns normally, so TRUE means
        // only that no exception was thrown.
        misaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerOut;
    }
}
