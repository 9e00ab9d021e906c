/*
 * Fetches the status of all microservices as a map from String keys to state details. It runs
 * GET_MICROSERVICES_STATUS_MAP on the main server byte command interpreter with a null argument
 * array. doCommand creates the output object, calls the interpreter with the print stream, and
 * stores the returned map as the output object's status map. Any Exception, whether an interpreter
 * failure, a result that is not a Map or a null result holder, goes to handleException with the
 * output object, and the method returns it normally. Only non-Exception throwables propagate.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroservicesStatusMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut;
import com.misaria.common.microservice.information.MisaRiaCommonMicroserviceStateDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;
import java.util.Map;

/**
 * Command: Get microservices status map
 *
 */
public class MisaRiaMainServerTransmissionGetMicroservicesStatusMapFunctionImpl
        extends MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl
        implements MisaRiaTransmissionCommandInterpreterFunction<
                    MisaRiaMainServerTransmissionGetMicroservicesStatusMapIn,
                    MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut> {


    /**
     * Operation implementation
     *
     * @param misaRiaGetMicroservicesStatusMapIn
     * @return map of microservice names to their state details
     */
    @Override
    public MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut doCommand(MisaRiaMainServerTransmissionGetMicroservicesStatusMapIn misaRiaGetMicroservicesStatusMapIn,
                                                                              PrintStream printStream) throws Throwable {
        // Allocated ahead of the try so the catch and the return share this object.
        MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut misaRiaGetMicroservicesStatusMapOut = new MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut();
        // Everything that can fail, from the interpreter call to the setter, is inside this try.
        try {
            // No arguments are sent. null is passed in place of an argument array.
            final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICES_STATUS_MAP.getCommand(),
                            printStream, null);
            // At runtime only the Map type of the result is checked. Key and value types are
            // not checked. A null result passes and is stored as null.
            final Map<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonProcessStatusMap =
                    misaRiaByteCommandInterpreterResult.getResult();

            // Not reached if the interpreter call or the Map cast throws. This method then leaves
            // the status map unset.
            misaRiaGetMicroservicesStatusMapOut.setMisaRiaCommonProcessStatusMap(misaRiaCommonProcessStatusMap);
        } catch (Exception e) {
            // Exception is caught here, so runtime exceptions such as ClassCastException are
            // handled the same way as interpreter failures.
            handleException(e, misaRiaGetMicroservicesStatusMapOut);
        }
        // Returned after success and after any handled Exception.
        return misaRiaGetMicroservicesStatusMapOut;
    }
}
