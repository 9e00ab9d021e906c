/*
 * Packs the configuration file type, configuration file name, microservice name and three port
 * values from the request into a positional argument array. It sends them to the microservice byte
 * command interpreter under the LOAD_CONFIGURATION_AND_START_SERVERS operation and answers with an
 * out object marked as correctly executed. The interpreter comes from the inherited base-class
 * getter, and its return value is not used.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn, MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut> {

    @Override
    public MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut doCommand(MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn, PrintStream printStream) throws Throwable {
        // Each value has a fixed index in this seven-slot array. Inserting or reordering entries
        // would change which value sits at each index passed to the interpreter.
        Object[] args = new Object[7];
        // Slot 0 stays null because no input field fills it. The explicit assignment only repeats
        // the array's default value.
        args[0] = null;
        args[1] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getMisaRiaConfigurationFileType();
        args[2] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getConfigurationMicroserviceFileName();
        args[3] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getMicroserviceName();
        // Slots 4 to 6 carry the ports in the order jlrmc, queue, transmission. The getter values
        // are stored as they come, with no range or null check here.
        args[4] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getJlrmcPort();
        args[5] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getQueuePort();
        args[6] = misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersIn.getTransmissionPort();
        // the whole argument array is passed as a single parameter
        this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.LOAD_CONFIGURATION_AND_START_SERVERS.getCommandAsByte(), printStream, new Object[]{args});
        // This is reached only if the interpreter call returns normally; any Throwable it throws
        // leaves the method first.
        MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut = new MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut();
        // The interpreter's outcome is not inspected, so TRUE means only that no exception
        // occurred.
        misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionLoadConfigurationAndStartServersOut;
    }
}
