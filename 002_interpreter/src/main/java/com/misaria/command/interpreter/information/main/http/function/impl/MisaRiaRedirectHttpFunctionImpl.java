/*
 * Answers a request for one microservice with an HTTP 302 redirect to that microservice's own HTTP
 * address. It looks up the microservice's configuration and its OS process runtime details by name
 * through the main server byte command interpreter. The host comes from the request's Host header,
 * the port from the runtime details, and an optional context path from the servlet server
 * configuration. Any URI argument gives 400, a missing configuration gives 404, and missing
 * runtime details raise an exception.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.util.Properties;

public class MisaRiaRedirectHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl {
    /**
     * Only the name of the health check detail is used, as the single argument of both interpreter
     * calls; the body is never read.
     */
    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetail,
                                                                           final String[] uriArguments, final Properties headers, final String body) throws Throwable {

        // Any URI argument at all is rejected; this 400 result returns null headers and a plain
        // string body.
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

        // Called with a null output stream, like the runtime-details call below.
        final MisaRiaByteCommandInterpreterResult getMicroserviceConfigurationResult =
                getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION.getCommand(), null,
                        new Object[]{microserviceAvailableStatusDetail.getName()});

        final MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration =
                getMicroserviceConfigurationResult.getResult();

        // A null configuration is answered with 404, empty headers and no body, before the runtime
        // details are requested.
        if (misaRiaMicroserviceConfiguration == null) {
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_404_NOT_FOUND;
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
        } else {

            final MisaRiaByteCommandInterpreterResult getOSProcessAsMicroserviceRuntimeDetailsResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS.getCommand(), null,
                            new Object[]{microserviceAvailableStatusDetail.getName()});

            final MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail runtimeDetail =
                    getOSProcessAsMicroserviceRuntimeDetailsResult.getResult();

            // A present configuration with null runtime details throws instead of returning a
            // status, leaving the reply to whatever catches the exception.
            if (runtimeDetail == null) {
                throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get microservice runtime details.");
            }

            // An HTTP/1.0 request may come without a Host header; the servers listen on 127.0.0.1.
            final String hostHeader = headers.getProperty("Host", "127.0.0.1");

            final String host;

            // Only text after the last colon is dropped: "myhost:8080" gives "myhost". With no
            // colon, or with a colon only at index 0 as in ":8080", the whole header is kept.
            final int lastColon = hostHeader.lastIndexOf(':');

            if (lastColon > 0) {
                host = hostHeader.substring(0, lastColon);
            } else {
                host = hostHeader;
            }

            final StringBuilder microserviceAddress = new StringBuilder();

            microserviceAddress.append("http://");
            microserviceAddress.append(host);
            microserviceAddress.append(":");
            microserviceAddress.append(runtimeDetail.getServicePort());
            microserviceAddress.append("/");

            if (misaRiaMicroserviceConfiguration.getServletServer() != null) {
                final String contextName = misaRiaMicroserviceConfiguration.getServletServer().getContextName();
                if (contextName != null) {

                    final String normalizedContextName;

                    // strip one leading and one trailing slash from the context name
                    int startIndex = 0;
                    int endIndex = contextName.length();

                    // The endIndex > 0 checks keep charAt from being called on an empty context
                    // name.
                    if (endIndex > 0 && contextName.charAt(0) == '/') {
                        startIndex += 1;
                    }

                    if (endIndex > 0 && contextName.charAt(contextName.length() - 1) == '/') {
                        endIndex -= 1;
                    }

                    // "/app/" gives start 1, end 4, so "app" is used; a lone "/" gives start 1,
                    // end 0, so the empty string is used and a slash is still appended.
                    if (startIndex < endIndex) {
                        normalizedContextName = contextName.substring(startIndex, endIndex);
                    } else {
                        normalizedContextName = "";
                    }

                    microserviceAddress.append(normalizedContextName);
                    microserviceAddress.append("/");
                }
            }

            // The builder is not changed after this point, so each getResponseHeaders call builds
            // a fresh Properties whose Location holds the same address; the redirect carries no
            // body.
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_302_FOUND;
                }

                @Override
                public Properties getResponseHeaders() {

                    final Properties responseHeaders = new Properties();

                    responseHeaders.put("Location", microserviceAddress.toString());

                    return responseHeaders;
                }

                @Override
                public Object getResultObject() {
                    return null;
                }
            };

        }

    }
}
