/*
 * Answers an HTTP information request with health-check details for each local microservice.
 * doCommand rejects any URI argument with a 400 result. Otherwise it sends the
 * GET_LOCAL_MICROSERVICES_INFORMATION command through the main-server byte command interpreter it
 * gets from the base class. It then copies each returned status detail into a plain string-keyed
 * map, and the list of maps becomes the body of a 200 result. The request headers and body play no
 * part in the outcome.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MisaRiaGetLocalMicroservicesInformationHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {

        // The endpoint takes no path arguments. Even one segment, for example uriArguments of
        // length 1, gives a 400 with a fixed message and a null header object, and the interpreter
        // is never called. An empty array falls through to the real work.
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

        // The command carries no payload, so the second argument is null. Any Throwable from the
        // interpreter leaves doCommand unchanged, which the throws clause allows.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION.getCommand(),
                        null
                );

        List<MisaRiaCommonMicroserviceHealthCheckStatusDetail> availableStatusDetailsList =
                misaRiaByteCommandInterpreterResult.getResult();

        // The list is presized to the detail count and keeps the interpreter's order, so three
        // details give three maps in the same order. The returned list must be non-null, because
        // size() is read before the loop.
        List<Map<String, Object>> result = new ArrayList<>(availableStatusDetailsList.size());

        for (MisaRiaCommonMicroserviceHealthCheckStatusDetail statusDetail : availableStatusDetailsList) {
            // Each detail gets a fresh HashMap, so key order inside one entry is not fixed. The
            // key strings form the response contract and do not always match the getter names:
            // jlrmcActiveThreads is filled from getJrmcActiveThreads. Renaming a key therefore
            // changes what clients receive, even if the getter stays the same.
            Map<String, Object> statusDetailResult = new HashMap<>();
            statusDetailResult.put("name", statusDetail.getName());
            statusDetailResult.put("jlrmcActiveThreads", statusDetail.getJrmcActiveThreads());
            statusDetailResult.put("jlrmcMaxThreads", statusDetail.getJrmcMaxThreads());
            statusDetailResult.put("queueActiveThreads", statusDetail.getQueueActiveThreads());
            statusDetailResult.put("queueMaxThreads", statusDetail.getQueueMaxThreads());
            statusDetailResult.put("activeSessions", statusDetail.getActiveSessions());
            statusDetailResult.put("servletActiveThreads", statusDetail.getServletActiveThreads());
            statusDetailResult.put("servletMaxThreads", statusDetail.getServletMaxThreads());
            statusDetailResult.put("jvmMaxMemory", statusDetail.getJvmMaxMemory());
            statusDetailResult.put("jvmTotalMemory", statusDetail.getJvmTotalMemory());
            statusDetailResult.put("jvmFreeMemory", statusDetail.getJvmFreeMemory());
            statusDetailResult.put("jvmProcessCpuLoad", statusDetail.getJvmProcessCpuLoad());
            // The two flags are kept apart: isAvailable comes from isAvailable() and
            // userAvailableFlag from isUserAvailableFlag(), so neither is derived from the other
            // here.
            statusDetailResult.put("isAvailable", statusDetail.isAvailable());
            statusDetailResult.put("userAvailableFlag", statusDetail.isUserAvailableFlag());
            statusDetailResult.put("misaRiaCommonMicroserviceType", statusDetail.getMisaRiaCommonMicroserviceType());
            result.add(statusDetailResult);
        }

        // The success result captures the finished list. Unlike the 400 branch, each
        // getResponseHeaders call returns a new, empty Properties instead of null.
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
