/*
 * Returns, with 200 OK, the list of running microservice names produced by the main server byte
 * command interpreter's GET_NAMES_OF_RUNNING_MICROSERVICES command. A request with any URI
 * argument gets 400 with the message "Wrong command arguments." and null headers. A null name list
 * raises an exception instead of producing a response.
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

public class MisaRiaRunningMicroservicesHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String[] uriArguments, final Properties headers, final String body) throws Throwable {

        // Headers and body are never read; only the count of URI arguments is checked.
        if (uriArguments.length != 0) {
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

        // Called with a null output stream and no arguments.
        final MisaRiaByteCommandInterpreterResult getNamesOfRunningMicroservicesResult =
                getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_RUNNING_MICROSERVICES.getCommand(), null,
                        new Object[0]);

        final List<String> namesOfRunningMicroservices = getNamesOfRunningMicroservicesResult.getResult();

        // Only null is treated as a failure; an empty list is returned with 200 like any other.
        if (namesOfRunningMicroservices == null) {
            throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get names of running microservices.");
        } else {
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_200_OK;
                }

                @Override
                public Properties getResponseHeaders() {
                    return new Properties();
                }

                @Override
                public Object getResultObject() {
                    // The list from the interpreter is returned as the result object itself, not
                    // as a copy.
                    return namesOfRunningMicroservices;
                }
            };
        }

    }
}
