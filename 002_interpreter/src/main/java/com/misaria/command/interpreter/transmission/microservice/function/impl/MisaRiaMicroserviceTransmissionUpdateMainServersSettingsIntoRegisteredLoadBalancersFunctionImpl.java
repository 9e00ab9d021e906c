/*
 * Handles a request to push the main servers' settings into the registered load balancers by
 * sending the UPDATE_MAIN_SERVERS_SETTINGS_IN_REGISTERED_LOAD_BALANCERS operation byte to the
 * inherited byte command interpreter, with the caller's print stream and no argument array. Unlike
 * the two update functions that forward a value, this one reads nothing from its request. When the
 * byte call returns, the method creates an output object, marks it as correctly executed and
 * returns it.
 */
package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersFunctionImpl extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn, MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersOut> {

    @Override
    public MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersOut doCommand(MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn misaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn, PrintStream printStream) throws Throwable {
        // The enum constant is spelled with IN rather than the INTO used in the class name; any
        // code that looks it up must use the constant's own name. null is passed for the
        // arguments.
        getMisaRiaMicroserviceByteCommandInterpreter().doCommand(MisaRiaMicroserviceByteCommandInterpreterOperationType.UPDATE_MAIN_SERVERS_SETTINGS_IN_REGISTERED_LOAD_BALANCERS.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersOut out = new MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersOut();
        // The result is set to TRUE without any check; a failing byte call throws before this line
        // runs.
        out.setCorrectlyExecuted(Boolean.TRUE);
        return out;
    }
}
