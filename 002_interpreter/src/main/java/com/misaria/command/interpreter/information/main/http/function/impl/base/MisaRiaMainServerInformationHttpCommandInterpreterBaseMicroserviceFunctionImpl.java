package com.misaria.command.interpreter.information.main.http.function.impl.base;

import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.MisaRiaInformationHttpCommandInterpreterFunction;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * base class for microservice dependent http information commands.
 * the first uri argument is a key type (microservice or context),
 * the second one is a microservice name or a context name,
 * which detect the microservice the command will be executed for.
 * if there are less than 2 uri arguments or the key type is unknown a bad request result is returned,
 * if target microservice cannot be found a not found result is returned.
 */
public abstract class MisaRiaMainServerInformationHttpCommandInterpreterBaseMicroserviceFunctionImpl implements MisaRiaInformationHttpCommandInterpreterFunction {

    protected MisaRiaMainServerByteCommandInterpreter getMisaRiaMainServerByteCommandInterpreter() {
        return (MisaRiaMainServerByteCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
    }

    /**
     * Resolves the target microservice from the first two URI arguments, then hands the remaining
     * arguments to the abstract overload. For example, ["context", "my%2Fapp", "x"] looks up
     * context "my/app" and passes ["x"] on.
     */
    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(String[] uriArguments, Properties headers, String body) throws Throwable {

        // This check must come before any indexing, because uriArguments[1] is read
        // unconditionally below.
        if (uriArguments.length < 2) {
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
        /**
         * uriArguments[0] - extract key type between: microservice or context
         */
        String keyTypeAsString = uriArguments[0];

        /**
         * uriArguments[1] - extract key value: microservice name or context name
         */
        String keyValueAsString = URLDecoder.decode(uriArguments[1], StandardCharsets.UTF_8.name());

        // The key value has already been URL-decoded at this point, so a malformed escape throws
        // from URLDecoder even when the key type would be rejected here.
        if (!keyTypeAsString.equals("context") && !keyTypeAsString.equals("microservice")) {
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
                    return "First command argument must be a key type, one of: context, microservice.";
                }
            };
        }
        // Stays null when no entry matches, and that null produces the 404 result below.
        MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceAvailableStatusDetails = null;

        /**
         * case: find microservice by microservice name
         */
        if (keyTypeAsString.equals("microservice")) {
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION.getCommand(),
                            null, new Object[0]);
            // The byte result must be a LinkedList, or this assignment fails. A null list means the
            // local information could not be obtained; it is raised as an exception rather than
            // reported as not found.
            LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> statusDetailList = misaRiaByteCommandInterpreterResult.getResult();
            if (statusDetailList == null) {
                throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get local microservices information.");
            }

            for (MisaRiaCommonMicroserviceHealthCheckStatusDetail statusDetails : statusDetailList) {
                // The first entry whose name equals the decoded key exactly wins; the comparison
                // is case-sensitive.
                if (statusDetails.getName().equals(keyValueAsString)) {
                    microserviceAvailableStatusDetails = statusDetails;
                    break;
                }
            }
        }

        /**
         * case: find microservice by microservice context name
         */
        if (keyTypeAsString.equals("context")) {
            MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                    getMisaRiaMainServerByteCommandInterpreter().doCommand(
                            MisaRiaMainServerByteCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION.getCommand(),
                            null, new Object[0]);
            LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> statusDetailList = misaRiaByteCommandInterpreterResult.getResult();
            if (statusDetailList == null) {
                throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get local microservices information.");
            }


            // One configuration request is made per microservice until a match is found, so the
            // cost grows with the number of local microservices.
            for (MisaRiaCommonMicroserviceHealthCheckStatusDetail statusDetails : statusDetailList) {
                MisaRiaByteCommandInterpreterResult resultWithConfiguration = getMisaRiaMainServerByteCommandInterpreter().doCommand(
                        MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION.getCommand(),
                        null, new Object[]{statusDetails.getName()});

                MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration =
                        resultWithConfiguration.getResult();

                // A missing configuration for any microservice visited aborts the whole lookup,
                // even if a later microservice would have matched.
                if (misaRiaMicroserviceConfiguration == null) {
                    throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get microservice configuration.");
                }

                // Microservices without a servlet server or without a context name can never match
                // by context.
                if (misaRiaMicroserviceConfiguration.getServletServer() != null) {
                    String contextName = misaRiaMicroserviceConfiguration.getServletServer().getContextName();
                    if (contextName == null) {
                        continue;
                    }

                    // strip leading and trailing slash
                    int startIndex = 0;
                    int endIndex = contextName.length();

                    // At most one slash is removed from each end: "/app/" gives "app", "//app"
                    // gives "/app", and "app" and the root context "" are unchanged.
                    if (endIndex > 0 && contextName.charAt(0) == '/') {
                        startIndex++;
                    }

                    if (endIndex > 0 && contextName.charAt(contextName.length() - 1) == '/') {
                        endIndex--;
                    }

                    String normalizedContextName = "";
                    // For a context name of "/", both checks fire, so startIndex is 1 and endIndex
                    // is 0; the normalized name then stays empty.
                    if(startIndex < endIndex) {
                        normalizedContextName = contextName.substring(startIndex, endIndex);
                    }

                    // The normalized context is compared exactly, and case-sensitively, with the
                    // decoded key value.
                    if (normalizedContextName.equals(keyValueAsString)) {
                        microserviceAvailableStatusDetails = statusDetails;
                        break;
                    }
                }
            }
        }

        if (microserviceAvailableStatusDetails == null) {
            return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
                @Override
                public MisaRiaHttpResponseStatus getResponseStatus() {
                    return MisaRiaHttpResponseStatus.HTTP_404_NOT_FOUND;
                }

                @Override
                public Properties getResponseHeaders() {
                    return null;
                }

                @Override
                public Object getResultObject() {
                    if (keyTypeAsString.equals("microservice")) {
                        return "Cannot find microservice by name: " + keyValueAsString + ".";
                    }
                    else if (keyTypeAsString.equals("context")) {
                        return "Cannot find microservice by context name: " + keyValueAsString + ".";
                    }
                    return null;
                }
            };
        }

        // Drops the key type and key value. ["microservice", "a", "b", "c"] gives ["b", "c"], and
        // exactly two arguments give an empty array.
        String[] commandUriArguments = Arrays.copyOfRange(uriArguments, 2, uriArguments.length);

        // Dispatches to the abstract four-argument overload with the resolved status detail, never
        // null here.
        return doCommand(microserviceAvailableStatusDetails, commandUriArguments, headers, body);
    }

    /**
     * @param microserviceStatusDetail - status detail of microservice from microservice depended commands.
     * @param uriArguments             - rest of http uri arguments
     * @param headers                  - http headers
     * @param body                     - http body
     * @return - result http command with object response
     */
    public abstract MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(MisaRiaCommonMicroserviceHealthCheckStatusDetail microserviceStatusDetail, String[] uriArguments, Properties headers, String body) throws Throwable;
}
