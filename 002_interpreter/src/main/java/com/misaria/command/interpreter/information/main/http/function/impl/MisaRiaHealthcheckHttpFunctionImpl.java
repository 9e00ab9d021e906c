/*
 * Checks whether a named microservice answers on a given port, for a request whose two URI
 * arguments are a protocol and a port. The outcome maps to 200 when available or 503 otherwise.
 * The health-check status detail passed in supplies the microservice's name and type. Two byte
 * commands run in order: the runtime-detail lookup first, then the port probe only when the
 * process is running and registered on the requested port. Malformed arguments give 400 results,
 * while failed lookups throw instead of returning a result.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

/**
 * Command retrieving if microservice is available on given port.
 */
public class MisaRiaHealthcheckHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetail,
                                                                           final String[] uriArguments,
                                                                           final Properties headers,
                                                                           final String body) throws java.lang.Throwable {

        // Exactly two arguments are required, for example ["http", "8080"]; one or three arguments
        // give 400 before anything is parsed.
        if (uriArguments.length != 2) {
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

        final String protocolAsString = uriArguments[0];
        final String portAsString = uriArguments[1];

        final Integer port;

        // The port must parse as a decimal int, so "80a" yields a 400 result. Because the catch
        // returns, port is definitely assigned after this block.
        try {
            port = Integer.parseInt(portAsString);
        } catch (NumberFormatException e) {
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
                    return "Port argument must be an integer.";
                }
            };
        }

        // Starts false so that every path that skips the probe ends as 503. That covers an unknown
        // protocol, a protocol that does not match the type (such as http for a native
        // microservice), a stopped process, or a running process registered on another port.
        Boolean isAvailable = false;

        //If microservice is servlet microservice and is passed http or if microservice is native and is passed jlrmc.
        if ((protocolAsString.equals("http") && microserviceAvailableStatusDetail.getMisaRiaCommonMicroserviceType().equals(MisaRiaCommonMicroserviceType.SERVLET))
                ||
                (protocolAsString.equals("jlrmc") && microserviceAvailableStatusDetail.getMisaRiaCommonMicroserviceType().equals(MisaRiaCommonMicroserviceType.NATIVE))) {

            //Determine if available.
            //First check if process for microservice is running, then check port it is registered on.

            final MisaRiaByteCommandInterpreterResult resultWithRuntimeDetail =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS.getCommand(),
                                    null,
                                    new Object[]{microserviceAvailableStatusDetail.getName()});

            // A null result means the runtime details could not be obtained, which is reported by
            // throwing rather than as a 503 result.
            final MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail runtimeDetail = resultWithRuntimeDetail.getResult();

            if (runtimeDetail == null) {
                throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get microservice runtime details.");
            }

            //If process is not running.
            if (!runtimeDetail.isRunning()) {
                isAvailable = false;
            }
            //If is for registered port.
            else if (runtimeDetail.getServicePort() == port) {

                // Reached only for a running process whose registered service port compares equal
                // to the requested one. The probe takes the microservice name and the parsed port,
                // in that order.
                final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                        this.getMisaRiaMainServerByteCommandInterpreter()
                                .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_MICROSERVICE_AVAILABLE_ON_PORT.getCommand(),
                                        null,
                                        new Object[]{microserviceAvailableStatusDetail.getName(), port});

                // A null probe result is treated as a failure and thrown, so a completed check
                // yields true or false.
                isAvailable = misaRiaByteCommandInterpreterResult.getResult();

                if (isAvailable == null) {
                    throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot check if microservice is available on port.");
                }
            }

        }

        // The copy is needed because isAvailable is reassigned above, and the anonymous result
        // class can only capture an effectively final local. Example: a running servlet
        // microservice registered on 8080, queried with http and 8080 and answering the probe,
        // gives true and therefore 200. No result body is returned either way.
        final Boolean isAvailableFinal = isAvailable;

        return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
            @Override
            public MisaRiaHttpResponseStatus getResponseStatus() {
                return isAvailableFinal ? MisaRiaHttpResponseStatus.HTTP_200_OK : MisaRiaHttpResponseStatus.HTTP_503_SERVICE_UNAVAILABLE;
            }

            @Override
            public Properties getResponseHeaders() {
                return new Properties();
            }

            @Override
            public Object getResultObject() {
                return null;
            }
        };

    }

}
