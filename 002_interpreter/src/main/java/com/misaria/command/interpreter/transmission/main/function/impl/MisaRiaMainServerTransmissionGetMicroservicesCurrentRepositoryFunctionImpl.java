/*
 * Fetches the main server's current microservices repository, a map from String keys to linked
 * lists of balancer-to-server connection configurations. It does this by running
 * GET_MICROSERVICES_CURRENT_REPOSITORY on the main server byte command interpreter with a null
 * argument array. doCommand creates the output object, calls the interpreter with the print
 * stream, and stores the map in the output object. A MisaRiaByteCommandInterpreterException goes
 * to handleException with the output object, and the method then returns. Other exceptions,
 * including a NullPointerException if the interpreter returns a null result holder, propagate
 * through throws Throwable.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.LinkedList;
import java.util.Map;

/**
 * Command: Get microservices current repository
 *
 */
public class MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn,
                MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn
     * @return list of balancers and servers which can be used to communicate
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut doCommand(MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn,
                                                                                      PrintStream printStream) throws Throwable {
        // Built before the try so that the catch block can pass it to handleException and the
        // return below always has an object.
        MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut = new MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut();
        // Only the interpreter call, the result assignment and the setter are inside the try.
        try {
            // null is passed in place of an argument array, so no value from the input object
            // reaches the interpreter.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICES_CURRENT_REPOSITORY.getCommand(),
                            printStream, null);
            // Because of type erasure only the Map type is verified here. The String keys, the
            // LinkedList values and their configuration elements are checked only when entries are
            // read.
            final Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> repositoryMap =
                    misaRiaByteCommandInterpreterResult.getResult();

            // A null map from the interpreter is stored as null. If the interpreter throws, this
            // setter is never reached.
            misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut.setMisaRiaCommonMicroserviceRepositoryConnectionDetailsMap(repositoryMap);
        } catch (MisaRiaByteCommandInterpreterException e) {
            // Only interpreter exceptions are handled here. A ClassCastException from the
            // assignment above, or any other runtime exception, leaves doCommand instead of reaching
            // handleException.
            handleException(e, misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut);
        }
        // The same instance is returned on success and after a handled interpreter exception.
        return misaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut;
    }
}
