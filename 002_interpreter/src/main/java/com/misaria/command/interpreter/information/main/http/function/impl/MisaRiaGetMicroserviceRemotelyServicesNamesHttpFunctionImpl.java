/*
 * Lists the names of the remote services known for one microservice. doCommand rejects URI
 * arguments with a 400. Otherwise it sends GET_MICROSERVICE_REMOTELY_SERVICES_NAMES through the
 * inherited byte command interpreter, passing the target microservice's name. It returns the
 * resulting set of names as the body of a 200 result.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;
import java.util.Set;

public class MisaRiaGetMicroserviceRemotelyServicesNamesHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetail, String[] uriArguments, Properties headers, String body) throws Throwable {

        // The endpoint accepts no path arguments. Any segment produces a 400 with a fixed message
        // and null headers.
        if (uriArguments.length != 0)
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

        // Only the name of the target status detail is sent, after a null payload.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_REMOTELY_SERVICES_NAMES.getCommand(),
                        null,
                        microserviceAvailableStatusDetail.getName()
                );

        // The set is returned as it comes from the interpreter, neither copied nor null-checked.
        // Whatever the interpreter yields, including null, becomes the response object inside a
        // 200.
        Set<String> result =
                misaRiaByteCommandInterpreterResult.getResult();

        // The 200 result returns a new empty Properties for headers each time it is asked.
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
                return result;
            }
        };
    }
}
