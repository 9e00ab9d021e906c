/*
 * Loads a microservice configuration and starts its servers through the microservice's byte
 * command interpreter. doCommand copies the configuration file type, file name, microservice name
 * and three ports from the input into a fixed seven-slot parameter array. It passes that array to
 * the interpreter and reports success once the call returns. There is no doOperation check or
 * exception handling here, so failures propagate.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaLoadConfigurationAndStartServersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaLoadConfigurationAndStartServersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceLoadConfigurationAndStartServersFunctionImpl extends
        MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaLoadConfigurationAndStartServersIn, MisaRiaLoadConfigurationAndStartServersOut> {

    @Override
    public MisaRiaLoadConfigurationAndStartServersOut doCommand(
            MisaRiaLoadConfigurationAndStartServersIn in,
            PrintStream printStream) throws Throwable {
        // Slot order is what the interpreter reads by. Slot 0 is left null, slots 1 to 3 are file
        // type, file name and name, and slots 4 to 6 are the ports.
        Object[] params = new Object[7];

        params[0] = null;
        params[1] = in.getMisaRiaConfigurationFileType();
        params[2] = in.getConfigurationMicroserviceFileName();
        params[3] = in.getMicroserviceName();
        params[4] = in.getJlrmcPort();
        params[5] = in.getQueuePort();
        params[6] = in.getTransmissionPort();

        // The seven-slot array is wrapped again, so the interpreter receives one parameter that is
        // itself the array.
        this
                .getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                        MisaRiaMicroserviceByteCommandInterpreterOperationType.LOAD_CONFIGURATION_AND_START_SERVERS
                                .getCommandAsByte(), printStream,
                        new Object[] { params });
        MisaRiaLoadConfigurationAndStartServersOut out = new MisaRiaLoadConfigurationAndStartServersOut();
        out.setLoadedAndStartedCorrectly(true);
        return out;
    }

}
