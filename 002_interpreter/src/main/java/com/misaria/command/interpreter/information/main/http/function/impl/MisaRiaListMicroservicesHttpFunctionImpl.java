/*
 * Builds a listing of the locally known microservices as a list of maps, one per microservice,
 * returned with status 200. It first fetches the status map from the main server's byte
 * interpreter. For each entry it then fetches the configuration and JVM configuration, checks
 * availability and activation, and assembles name, ports, type, state, a nested properties map and
 * a nested url map. Entries whose configuration or JVM configuration cannot be fetched are left
 * out of the list rather than failing the request. The request must carry no URI arguments.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.exception.MisaRiaMainServerInformationHttpCommandInterpreterFunctionException;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.microservice.information.MisaRiaCommonMicroserviceStateDetail;
import com.misaria.common.microservice.information.state.MisaRiaCommonMicroserviceState;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.microservice.jvm.MisaRiaCommonJVMProcessConfiguration;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Command listing microservices details.
 */
public class MisaRiaListMicroservicesHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

    @Override
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String[] uriArguments,
                                                                           final Properties headers,
                                                                           final String body) throws java.lang.Throwable {

        // Any URI argument gives a 400 result with null headers before the byte interpreter is
        // called.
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

        // Fetched with no arguments. Its keys are the microservice names passed to each later
        // per-entry command.
        final MisaRiaByteCommandInterpreterResult getMicroservicesStatusMapResult =
                this.getMisaRiaMainServerByteCommandInterpreter()
                        .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICES_STATUS_MAP.getCommand(), null, new Object[]{});

        // Only the Map type is checked on assignment. The map's element types are only checked
        // when entries are read in the loop.
        final Map<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonProcessStatusMap =
                getMicroservicesStatusMapResult.getResult();

        // Without the status map there is nothing to list, so the failure is thrown to the caller
        // instead of being returned as an error result.
        if (misaRiaCommonProcessStatusMap == null) {
            throw new MisaRiaMainServerInformationHttpCommandInterpreterFunctionException("Cannot get local microservices status information");
        }

        //Create list for microservice listing.
        final List<Map> result = new ArrayList<Map>(misaRiaCommonProcessStatusMap.size());

        //Each microservice.
        for (Map.Entry<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonMicroserviceStateDetailEntry : misaRiaCommonProcessStatusMap.entrySet()) {

            //Get microservice name.
            final String microserviceName = misaRiaCommonMicroserviceStateDetailEntry.getKey();

            //Get microservice state detail.
            final MisaRiaCommonMicroserviceStateDetail misaRiaCommonMicroserviceStateDetail =
                    misaRiaCommonMicroserviceStateDetailEntry.getValue();

            //Get microservice configuration.
            final MisaRiaByteCommandInterpreterResult resultWithConfiguration =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION.getCommand(),
                                    null,
                                    new Object[]{microserviceName});

            // A null configuration drops only this microservice from the listing. The list was
            // sized to the status map only as an initial capacity, so it can end up with fewer
            // entries than the map, in the map's iteration order.
            final MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration =
                    resultWithConfiguration.getResult();

            //If getting microservice configuration cannot be performed correctly.
            if (misaRiaMicroserviceConfiguration == null) {
                //Move to next.
                continue;
            }

            //Get microservice JVM configuration.
            final MisaRiaByteCommandInterpreterResult resultWithJVMConfiguration =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_MICROSERVICE_JVM_CONFIGURATION.getCommand(),
                                    null,
                                    new Object[]{microserviceName});

            // The JVM configuration is fetched only after the configuration lookup succeeded. It
            // supplies the two ports, used both as plain values and in the healthcheck paths
            // below.
            final MisaRiaCommonJVMProcessConfiguration jvmProcessConfiguration =
                    resultWithJVMConfiguration.getResult();

            //If getting microservice JVM configuration cannot be performed correctly.
            if (jvmProcessConfiguration == null) {
                //Move to next.
                continue;
            }

            // Held as int, so the ports are boxed when put in the map and appended as decimal
            // digits in the URL strings.
            final int primaryPort = jvmProcessConfiguration.getPrimaryPort();

            final int secondaryPort = jvmProcessConfiguration.getSecondaryPort();


            //Create map for microservice.
            final Map<String, Object> microserviceData = new HashMap<String, Object>();

            // These keys are the top-level fields of each listed entry. The type and state objects
            // are stored as the state detail returns them, without conversion to strings.
            microserviceData.put("name", microserviceName);
            microserviceData.put("primaryPort", primaryPort);
            microserviceData.put("secondaryPort", secondaryPort);
            // The type stored here is also the value the two branches below compare against
            // SERVLET and NATIVE.
            microserviceData.put("type", misaRiaCommonMicroserviceStateDetail.getMisaRiaCommonMicroserviceType());
            final MisaRiaCommonMicroserviceState misaRiaCommonMicroserviceState = misaRiaCommonMicroserviceStateDetail.getCurrentMisaRiaProcessState();
            microserviceData.put("status", misaRiaCommonMicroserviceState);

            final MisaRiaByteCommandInterpreterResult resultWithIsAvailable =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_AVAILABLE_MICROSERVICE.getCommand(), null, new Object[]{microserviceName});

            // The availability and activation results are stored as returned, with no null check.
            // A failed check leaves a null value under its key instead of skipping the entry.
            final Boolean isAvailable = resultWithIsAvailable.getResult();
            microserviceData.put("available", isAvailable);

            final MisaRiaByteCommandInterpreterResult isActivatedResult =
                    this.getMisaRiaMainServerByteCommandInterpreter()
                            .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.IS_ACTIVATED_MICROSERVICE.getCommand(), null, new Object[]{microserviceName});

            final Boolean isActivated = isActivatedResult.getResult();
            microserviceData.put("activated", isActivated);

            // Both nested maps are put in empty first and then read back, so the later puts fill
            // the same instances already inside microserviceData.
            microserviceData.put("properties", new HashMap<String, Object>());
            microserviceData.put("url", new HashMap<String, Object>());

            // The unchecked cast holds because the value under this key was created as a
            // HashMap<String, Object> just above.
            final Map<String, Object> properties = (Map<String, Object>) microserviceData.get("properties");
            // These three properties are written for every type. Only servlet microservices get
            // the healthcheck, sticky-session and context entries below.
            properties.put("externalPort", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getExternalPort());
            properties.put("version", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getVersion());
            properties.put("platformVersion", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getPlatformVersion());

            final Map<String, Object> url = (Map<String, Object>) microserviceData.get("url");

            //If microservice is servlet microservice.
            //Set specific properties of servlet microservice.
            if (misaRiaCommonMicroserviceStateDetail.getMisaRiaCommonMicroserviceType().equals(MisaRiaCommonMicroserviceType.SERVLET)) {

                //If microservice use external healthcheck.
                properties.put("isExternalHealthcheck", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getExternalHealthcheck());

                //External healthcheck URI.
                properties.put("externalHealthcheckURI", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getExternalHealthcheckURI());

                //Cookie options applied for http sticky session cookie name.
                properties.put("httpStickySessionCookieOptions", misaRiaMicroserviceConfiguration.getMisaRiaMicroservicePropertiesConfiguration().getHttpStickySessionCookieOptions());

                //If servlet server is available write some details for it.
                if (misaRiaMicroserviceConfiguration.getServletServer() != null && misaRiaMicroserviceConfiguration.getServletServer().getContextName() != null) {
                    //Context name.
                    properties.put("contextName", misaRiaMicroserviceConfiguration.getServletServer().getContextName());
                    // Both contextName and httpStickySession are written only when a servlet
                    // server with a non-null context name is configured, so either key may be
                    // missing from a servlet entry.
                    properties.put("httpStickySession", misaRiaMicroserviceConfiguration.getServletServer().isHttpStickySession());
                }

                //URL for healthcheck server.
                url.put("healthcheckPrimaryPort", "/healthcheck/microservice/" + URLEncoder.encode(microserviceName, StandardCharsets.UTF_8.name()) + "/http/" + primaryPort);
                // URLEncoder escapes the name as form data, so a name such as "my service" with
                // primary port 8080 gives /healthcheck/microservice/my+service/http/8080. The
                // protocol segment http matches the type the healthcheck function accepts with
                // http.
                url.put("healthcheckSecondaryPort", "/healthcheck/microservice/" + URLEncoder.encode(microserviceName, StandardCharsets.UTF_8.name()) + "/http/" + secondaryPort);

                //URL for redirect.
                url.put("redirect", "/redirect/microservice/" + URLEncoder.encode(microserviceName, StandardCharsets.UTF_8.name()));
            }

            //If microservice is native microservice.
            //Set specific properties of native microservice.
            if (misaRiaCommonMicroserviceStateDetail.getMisaRiaCommonMicroserviceType().equals(MisaRiaCommonMicroserviceType.NATIVE)) {

                //URL for healthcheck server.
                url.put("healthcheckPrimaryPort", "/healthcheck/microservice/" + URLEncoder.encode(microserviceName, StandardCharsets.UTF_8.name()) + "/jlrmc/" + primaryPort);
                // Native microservices use jlrmc as the protocol segment, the one the healthcheck
                // function pairs with native microservices, and get no redirect path. Any other
                // type leaves the url map empty.
                url.put("healthcheckSecondaryPort", "/healthcheck/microservice/" + URLEncoder.encode(microserviceName, StandardCharsets.UTF_8.name()) + "/jlrmc/" + secondaryPort);
            }

            //Put microservice data into final result.
            result.add(microserviceData);

        }

        // The returned list holds only the maps added in the loop, so an empty status map gives an
        // empty list with status 200.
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
