package com.misaria.command.interpreter.transmission.microservice.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.base.MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut;
import com.misaria.control.information.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreterOperationType;

import java.io.PrintStream;

/**
 * Reads the load balancers' service repository of the microservice from the byte command
 * interpreter and returns it as a Map.
 */
public class MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl
        extends MisaRiaMicroserviceTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn, MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut> {

    @Override
    public MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut doCommand(
            MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn misaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn,
            PrintStream printStream) throws Throwable {
        // This operation takes no input, so the argument array itself is null rather than empty.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = this.getMisaRiaMicroserviceByteCommandInterpreter().doCommand(
                MisaRiaMicroserviceByteCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY.getCommandAsByte(), printStream, null);
        MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut misaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut = new MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut();
        // Only the Map type is checked here, so key and value types are not verified. A non-Map
        // result fails with ClassCastException before success is set.
        misaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut.setRepositoryMap(misaRiaByteCommandInterpreterResult.getResult());
        // Reached only when both the interpreter call and the type check succeed.
        misaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut.setCorrectlyExecuted(Boolean.TRUE);
        return misaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut;
    }
}
