/*
 * Reports how one microservice runs as an operating-system process. After refusing URI arguments
 * with a 400, doCommand sends GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS with the target
 * microservice's name through the inherited byte command interpreter. The returned runtime detail
 * is flattened into a string-keyed map and sent in a 200 result. A missing detail raises an
 * exception instead.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MisaRiaGetOSProcessAsMicroserviceRuntimeDetailsHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetail, String[] uriArguments, Properties headers, String body) throws Throwable {

        // Any path segment ends the call with a 400 and a fixed message, so no lookup is made.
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

        // The microservice name is the only argument after the null payload. The status detail
        // passed in supplies nothing else here.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS.getCommand(),
                        null,
                        microserviceAvailableStatusDetail.getName()
                );

        MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail runtimeDetail =
                misaRiaByteCommandInterpreterResult.getResult();

        // A null runtime detail is a failure, not an empty answer. The function throws, so no 200
        // without a body is produced.
        if (runtimeDetail == null)
            throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get microservice runtime details.");

        // The map gets exactly eight entries: the local server name, the primary-port flag, the
        // process id, the service, queue and transmission ports, and the start and destroy wait
        // times. Each value is stored as its getter returns it.
        Map<String, Object> result = new HashMap<>();

        result.put("localServerName", runtimeDetail.getLocalServerName());
        result.put("isPrimaryPort", runtimeDetail.isPrimaryPort());
        result.put("processId", runtimeDetail.getProcessId());
        result.put("servicePort", runtimeDetail.getServicePort());
        result.put("queuePort", runtimeDetail.getQueuePort());
        result.put("transmissionPort", runtimeDetail.getTransmissionPort());
        result.put("waitForProcessStartResponseTime", runtimeDetail.getWaitForProcessStartResponseTime());
        result.put("waitForProcessDestroyResponseTime", runtimeDetail.getWaitForProcessDestroyResponseTime());

        // The 200 result always returns the same map and a new empty Properties for headers.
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
