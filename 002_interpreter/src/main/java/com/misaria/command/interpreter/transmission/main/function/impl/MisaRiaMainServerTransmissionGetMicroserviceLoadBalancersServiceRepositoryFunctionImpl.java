/*
 * Fetches the load balancers service repository of one microservice. It runs
 * GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY on the main server byte command interpreter
 * with the microservice name as the only argument. doCommand creates the output object, calls the
 * interpreter with the print stream, and copies the result into the output object's repository
 * map. Any Exception is passed with the output object to handleException, so the method returns
 * normally for interpreter failures, a wrongly typed result or a null input. Errors and other
 * non-Exception throwables still propagate through throws Throwable.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

/**
 * Command: Get microservice LoadBalancers Service Repository
 *
 */
public class MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn, MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn
     * @return load balancers service repository of the microservice
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut doCommand(MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn,
                                                                                                  PrintStream printStream) throws Throwable {
        // Created ahead of the try so the catch can give it to handleException and the same object
        // is returned on every normal exit.
        MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut = new MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut();

        // The try covers reading the name from the input as well. A null input therefore ends in
        // handleException and is not thrown to the caller.
        try {
            // The name is sent as the sole element of a new Object array. A null name is passed
            // through unchanged.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY.getCommand(),
                            printStream, new Object[]{misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn.getMicroserviceName()});
            // The local is a raw Map, so nothing about its keys or values is checked. The setter
            // receives the map exactly as the interpreter returned it, and null if the result was
            // null.
            final Map repositoryMap =
                    misaRiaByteCommandInterpreterResult.getResult();

            // Not reached if the interpreter or the assignment throws. In that case this method
            // leaves the repository map unset.
            misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut.setRepositoryMap(repositoryMap);
        } catch (Exception e) {
            // Exception here includes runtime exceptions such as ClassCastException from a result
            // that is not a Map, as well as interpreter failures.
            handleException(e, misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut);
        }
        // Returned on both the success path and the handled-failure path.
        return misaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut;
    }
}
