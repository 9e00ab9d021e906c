/*
 * Answers a request for the names of available microservices. It refuses any extra path segment
 * with 400, asks the main server byte interpreter for the name list, and returns that list as a
 * 200 result with empty headers. A null list raises the function exception, which the dispatcher
 * wraps.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.List;
import java.util.Properties;

public class MisaRiaAvailableMicroservicesHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {


    public MisaRiaAvailableMicroservicesHttpFunctionImpl() {
    }

    /**
     * Reads neither headers nor body. Only the argument count matters before the byte command
     * runs.
     */
    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String[] uriArguments,
                                                                           final Properties headers,
                                                                           final String body) throws Throwable {
        // The dispatcher passes only the segments after the command name.
        // "/availableMicroservices" gives zero arguments, while "/availableMicroservices/x" gives
        // one and is refused here without calling the byte interpreter.
        if(uriArguments.length!=0){
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_400_BAD_REQUEST;
                }

                @Override
                public Properties getResponseHeaders() {
                    return null;
                }

                @Override
                public Object getResultObject() {
                    return "Wrong command arguments.";
                }
            };
        }
        // Sends the operation's command with null as the second argument and an empty argument
        // array.
        MisaRiaByteCommandInterpreterResult getNamesOfAvailableMicroservicesResult =
                getMisaRiaMainServerByteCommandInterpreter().doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_AVAILABLE_MICROSERVICES.getCommand(),
                                                        null, new Object[0]);
        // The assignment checks the type, so a result of another type fails here and is wrapped by
        // the dispatcher.
        // A null list is the only case turned into an exception rather than a response.
        List<String> namesOfAvailableMicroservices = getNamesOfAvailableMicroservicesResult.getResult();
        if(namesOfAvailableMicroservices==null){
            throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get names of available microservices.");
        } else {
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_200_OK;
                }

                @Override
                public Properties getResponseHeaders() {
                    // The 200 result gives an empty Properties object, while the 400 result above
                    // gives null headers.
                    return new Properties();
                }

                @Override
                public Object getResultObject() {
                    // Returns the same list reference the byte result gave, so the response
                    // reflects that list object.
                    return namesOfAvailableMicroservices;
                }
            };
        }

    }
}
