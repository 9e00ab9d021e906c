/*
 * Forwards a request to set the main servers of a zone to the microservice byte command
 * interpreter supplied by the base class, and wraps the outcome in a typed output object. The
 * configuration array is read from the input transfer object and sent under the
 * SET_MAIN_SERVERS_IN_ZONE command byte. The output object is built only after that call returns;
 * a Throwable from the interpreter propagates to the caller and no output is produced.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaSetMainServersInZoneConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaSetMainServersInZoneConfigurationOut;
import com.misaria.common.communication.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceSetMainServersInZoneFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaSetMainServersInZoneConfigurationIn, MisaRiaSetMainServersInZoneConfigurationOut> {

    /**
     * The array is not validated here. It is wrapped as the only element of an Object array, so
     * the byte interpreter receives the whole array as one argument rather than one argument per
     * zone configuration.
     */
    @Override
    public MisaRiaSetMainServersInZoneConfigurationOut doCommand(final MisaRiaSetMainServersInZoneConfigurationIn misaRiaSetMainServersInZoneConfigurationIn, final PrintStream printStream) throws Throwable {
        //In
        final MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations = misaRiaSetMainServersInZoneConfigurationIn.getMisaRiaMainServerInZoneConfigurations();
        //Do operation
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.SET_MAIN_SERVERS_IN_ZONE.getCommandAsByte(), printStream, new Object[]{misaRiaMainServerInZoneConfigurations});
        //Out
        final MisaRiaSetMainServersInZoneConfigurationOut misaRiaSetMainServersInZoneConfigurationOut = new MisaRiaSetMainServersInZoneConfigurationOut();
        // TRUE is set unconditionally because this line is reached only when the interpreter call
        // did not throw; it reflects no value returned by that call.
        misaRiaSetMainServersInZoneConfigurationOut.setSetMainServersInZoneConfiguration(Boolean.TRUE);
        //Return object
        return misaRiaSetMainServersInZoneConfigurationOut;
    }//end doCommand(...);

}
