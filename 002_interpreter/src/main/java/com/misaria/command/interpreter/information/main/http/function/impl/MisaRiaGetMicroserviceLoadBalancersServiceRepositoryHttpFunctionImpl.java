/*
 * Reports the connection settings that load balancers hold for one microservice. doCommand
 * receives the target microservice's status detail and uses only its name, as the extra argument
 * of the GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY command. The returned two-level
 * repository maps a balancer name to a microservice name to a list of connection configurations.
 * It is rebuilt with the same shape from plain maps and lists, and each configuration becomes a
 * string-keyed map. A missing repository raises an exception instead of producing a response.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MisaRiaGetMicroserviceLoadBalancersServiceRepositoryHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetail, String[] uriArguments, Properties headers, String body) throws Throwable {

        // Extra path segments are refused with a 400 before any lookup. The target microservice is
        // given by the status detail parameter, not by uriArguments.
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

        // The payload slot stays null, and the target's name is the only input passed after the
        // operation code.
        MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY.getCommand(),
                        null,
                        microserviceAvailableStatusDetail.getName()
                );

        Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> repositoryMap =
                misaRiaByteCommandInterpreterResult.getResult();

        // A null repository is treated as a failure, not as an empty answer. The function throws,
        // so neither a 400 nor an empty 200 is produced, and the exception propagates out of
        // doCommand.
        if (repositoryMap == null)
            throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get microservice's load balancers' service repository.");

        // The result mirrors the repository's nesting: the outer key is the balancer name, the
        // inner key is the microservice name, and the value is the list of connection maps.
        Map<String, Map<String, List<Map<String, Object>>>> result = new HashMap<>();

        // Example: the repository {b1: {svcA: [c1, c2]}, b2: {}} becomes {b1: {svcA: [m1, m2]},
        // b2: {}}. A balancer with no microservices still appears, with an empty inner map.
        for (String balancer : repositoryMap.keySet()) {

            // The value is looked up with a key just taken from keySet. The inner map and its
            // lists must be non-null, because keySet() and size() are called on them directly.
            Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> balancerMap = repositoryMap.get(balancer);

            Map<String, List<Map<String, Object>>> balancerMapResult = new HashMap<>();

            for (String microservice : balancerMap.keySet()) {

                LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration> connectionDetailsList = balancerMap.get(microservice);

                // The list is presized to the configuration count, and the LinkedList's iteration
                // order carries over, so the first configured connection stays first.
                List<Map<String, Object>> connectionDetailsListResult = new ArrayList<>(connectionDetailsList.size());

                for (MisaRiaCommonBalancerConnectionToServerConfiguration connectionDetail : connectionDetailsList) {

                    Map<String, Object> connectionDetailResult = new HashMap<>();

                    // Connection identity comes first: address, the four ports, both timeouts in
                    // milliseconds and the availability-check script. All of these are copied as
                    // the getters return them.
                    connectionDetailResult.put("address", connectionDetail.getAddress());
                    connectionDetailResult.put("jlrmcPort", connectionDetail.getJlrmcPort());
                    connectionDetailResult.put("queuePort", connectionDetail.getQueuePort());
                    connectionDetailResult.put("transmissionPort", connectionDetail.getTransmissionPort());
                    connectionDetailResult.put("informationPort", connectionDetail.getInformationPort());
                    connectionDetailResult.put("connectionTimeoutInMilliseconds", connectionDetail.getConnectionTimeoutInMilliseconds());
                    connectionDetailResult.put("readTimeoutInMilliseconds", connectionDetail.getReadTimeoutInMilliseconds());
                    connectionDetailResult.put("checkAvailableScript", connectionDetail.getCheckAvailableScript());

                    // Socket-level options follow and are also copied without defaults or
                    // conversion. A maintainer adding a field to the configuration must add a
                    // matching put here, or it will not appear in the response.
                    connectionDetailResult.put("isKeepAlive", connectionDetail.isKeepAlive());
                    connectionDetailResult.put("isOOBInline", connectionDetail.isOOBInline());
                    connectionDetailResult.put("isTcpNoDelay", connectionDetail.isTcpNoDelay());
                    connectionDetailResult.put("isReuseAddress", connectionDetail.isReuseAddress());
                    connectionDetailResult.put("sendBufferSize", connectionDetail.getSendBufferSize());
                    connectionDetailResult.put("receiveBufferSize", connectionDetail.getReceiveBufferSize());
                    connectionDetailResult.put("soLinger", connectionDetail.getSoLinger());
                    connectionDetailResult.put("trafficClass", connectionDetail.getTrafficClass());

                    // The map is appended in loop order, which keeps the list in step with
                    // connectionDetailsList.
                    connectionDetailsListResult.add(connectionDetailResult);
                }

                balancerMapResult.put(microservice, connectionDetailsListResult);
            }

            result.put(balancer, balancerMapResult);
        }

        // The nested result is built completely before this point, so the returned object always
        // reflects a single interpreter answer.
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
