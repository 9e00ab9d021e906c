/*
 * Handles a request to update the main-server-in-zone configurations by taking the configuration
 * array from the input object and passing it as the single argument of the matching operation byte
 * to the inherited byte command interpreter. The caller's print stream goes along unchanged. When
 * the call returns, a new output object marked as correctly executed is returned. Data flows in
 * one direction, from request to byte call, and no result from the interpreter is read back.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerOut;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn, MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerOut> {


    @Override
    public MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerOut doCommand(MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn misaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn, PrintStream printStream) throws Throwable {

        // The array is taken as is. It is not checked for null or length here, so a null or empty
        // array reaches the byte interpreter unchanged.
        MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations = misaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn.getMisaRiaMainServerInZoneConfigurations();

        // Wrapping the array in new Object[]{...} keeps it as one argument. Passed directly, a
        // MisaRiaMainServerInZoneConfiguration[] is itself an Object[] and could be taken as the
        // argument list. With two configurations, the interpreter receives a list of length 1
        // whose first element holds both.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.UPDATE_MAIN_SERVER_IN_ZONE_CONFIGURATIONS_ON_SYSTEM_CONTAINER.getCommandAsByte(), printStream, new Object[]{misaRiaMainServerInZoneConfigurations});
        MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerOut out = new MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerOut();
        // TRUE means only that the byte call returned without throwing.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
