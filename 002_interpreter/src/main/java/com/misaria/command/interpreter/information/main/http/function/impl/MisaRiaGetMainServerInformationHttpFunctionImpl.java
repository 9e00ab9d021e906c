/*
 * Builds the HTTP answer describing the main server's own health. After rejecting any URI argument
 * with a 400, doCommand sends GET_MAIN_SERVER_INFORMATION through the inherited byte command
 * interpreter and reads back one status detail. It flattens that detail into a map of JVM memory
 * and CPU figures. When the detail has one, it adds a per-server list of thread counts and
 * entry-point types, and the map is returned in a 200 result.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.common.healthcheck.main.MisaRiaCommonMainServerHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MisaRiaGetMainServerInformationHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {

        // Any path argument at all ends the call with a 400 and a fixed message, before the
        // interpreter is contacted.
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

        // No payload is sent with this operation, and exceptions from the interpreter propagate
        // out of doCommand.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_MAIN_SERVER_INFORMATION.getCommand(),
                        null
                );

        MisaRiaCommonMainServerHealthCheckStatusDetail availableStatusDetail =
                misaRiaByteCommandInterpreterResult.getResult();

        // The top-level map always holds the four JVM figures. The serversDetailsList key is added
        // only when the detail carries a server array.
        Map<String, Object> result = new HashMap<>();

        result.put("jvmMaxMemory", availableStatusDetail.getJvmMaxMemory());
        result.put("jvmTotalMemory", availableStatusDetail.getJvmTotalMemory());
        result.put("jvmFreeMemory", availableStatusDetail.getJvmFreeMemory());
        result.put("jvmProcessCpuLoad", availableStatusDetail.getJvmProcessCpuLoad());

        MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail[] mainServerStatusDetails =
                availableStatusDetail.getMainServerStatusDetails();

        // A null array leaves the serversDetailsList key out entirely. An empty array produces the
        // key with an empty list. An array of two servers gives a list of two maps in array order.
        if (mainServerStatusDetails != null) {

            List<Map<String, Object>> serversDetailsList = new ArrayList<>();

            for (MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail mainServerStatusDetail : mainServerStatusDetails) {
                // Each server entry shrinks to four keys. The entry-point type is stored as the
                // object the getter returns, under the shorter key entryPointType.
                Map<String, Object> map = new HashMap<>();
                map.put("name", mainServerStatusDetail.getName());
                map.put("activeThreads", mainServerStatusDetail.getActiveThreads());
                map.put("maxThreads", mainServerStatusDetail.getMaxThreads());
                map.put("entryPointType", mainServerStatusDetail.getMisaRiaCommonEntryPointType());
                serversDetailsList.add(map);
            }

            result.put("serversDetailsList", serversDetailsList);
        }

        // The 200 result returns the same map on every getResultObject call, and it returns a new
        // empty Properties for headers.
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
