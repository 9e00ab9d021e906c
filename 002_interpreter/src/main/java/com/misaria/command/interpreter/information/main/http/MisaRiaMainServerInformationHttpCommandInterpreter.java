/*
 * Routes an HTTP request to one of the information functions by HTTP method and first path
 * segment, and passes the remaining segments, the headers and the body on unchanged. The
 * constructor fills a map keyed by the inner Endpoint pair, and doCommand only reads that map
 * afterwards, so every route has to be added in the register method. An unmatched pair and any
 * error a function throws both leave doCommand as the checked dispatcher exception, with the
 * original kept as the cause.
 */
package com.misaria.command.interpreter.information.main.http;

import com.misaria.command.interpreter.information.function.http.MisaRiaInformationHttpCommandInterpreterFunction;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.exception.MisaRiaInformationHttpCommandInterpreterException;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaAvailableMicroservicesHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaFaviconHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetAllEnvironmentStateFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetAvailableAllLocalMicroservicesFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetEventLogHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetLocalMicroservicesInformationHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetMainServerInformationHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetMicroserviceLoadBalancersServiceRepositoryHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetMicroserviceRemotelyServicesNamesHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetOSProcessAsMicroserviceRuntimeDetailsHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetSystemCpuLoadHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaGetSystemFreeMemoryHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaHealthcheckHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaListMicroservicesHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaNodeInfoHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaRedirectHttpFunctionImpl;
import com.misaria.command.interpreter.information.main.http.function.impl.MisaRiaRunningMicroservicesHttpFunctionImpl;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerInformationHttpCommandInterpreter {

    /**
     * Filled only by the constructor and never written to afterwards.
     */
    private Map<Endpoint, MisaRiaInformationHttpCommandInterpreterFunction> misaRiaMainServerInformationHttpCommandInterpreterEndpointMap = new HashMap<>();


    /**
     * The route map is filled here, so lookups work as soon as an instance exists, and nothing
     * outside the class can add a route later.
     */
    public MisaRiaMainServerInformationHttpCommandInterpreter() {
        registerMisaRiaMainServerInformationHttpCommandInterpreterFunction();
    }

    /**
     * Example: GET "/getEventLog/x" splits into "", "getEventLog" and "x", so the key is (GET,
     * getEventLog) and the function gets ["x"]. The path is matched as given, so
     * "/healthcheck?a=1" finds no route, and the method must match in case, because "get" does not
     * equal "GET".
     */
    public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String method, final String uri, final Properties headers, final String body) throws MisaRiaInformationHttpCommandInterpreterException {
        // The leading slash leaves an empty first element, so the command name sits at index 1.
        // split drops trailing empty strings, so "/healthcheck/" gives two elements and no
        // arguments. A null uri throws NullPointerException here, before the try, so it is not
        // wrapped.
        String[] splitUri = uri.split("/");

        String commandName;
        String[] uriArguments;
        if (splitUri.length > 1) {
            commandName = splitUri[1];
            // With exactly two elements the copied range is empty, so a plain "/name" yields zero
            // arguments.
            uriArguments = Arrays.copyOfRange(splitUri, 2, splitUri.length);

        } else {
            // Reached for "/", for an empty uri and for a uri without a leading slash such as
            // "healthcheck". No route uses an empty name, so all of these end in the not-found
            // exception.
            commandName = "";
            uriArguments = new String[0];
        }


        try {
            // The key built only for this lookup finds the registered function because Endpoint
            // compares and hashes by value. A null method makes hashCode throw, and the catch
            // below wraps that exception.
            MisaRiaInformationHttpCommandInterpreterFunction misaRiaInformationHttpCommandInterpreterFunction =
                misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.get(new Endpoint(method, commandName));
            if (misaRiaInformationHttpCommandInterpreterFunction != null) {
                return misaRiaInformationHttpCommandInterpreterFunction.doCommand(uriArguments, headers, body);
            } else {
                // This is thrown inside the try, so the catch below wraps it again, and the caller
                // sees the generic message with this exception as its cause.
                throw new MisaRiaInformationHttpCommandInterpreterException("can not find proper function to execute command:" + method + " with uri:" + uri);
            }

        } catch (Throwable throwable) {
            // Catching Throwable also turns errors and runtime exceptions from a function, such as
            // a ClassCastException on a result, into this checked exception.
            throw new MisaRiaInformationHttpCommandInterpreterException("an error occurred during executing command:" + method + " with uri:" + uri + " caused by:", throwable);
        }
    }

    /**
     * Each key is the method plus the first path segment. Putting the same pair twice keeps only
     * the later function. The segment getSystemMemory is the one that reaches the free memory
     * function.
     */
    private void registerMisaRiaMainServerInformationHttpCommandInterpreterFunction() {
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "healthcheck"), new MisaRiaHealthcheckHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "redirect"), new MisaRiaRedirectHttpFunctionImpl());

        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "availableMicroservices"), new MisaRiaAvailableMicroservicesHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "runningMicroservices"), new MisaRiaRunningMicroservicesHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "listMicroservices"), new MisaRiaListMicroservicesHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getLocalMicroservicesInformation"), new MisaRiaGetLocalMicroservicesInformationHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getMainServerInformation"), new MisaRiaGetMainServerInformationHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getMicroserviceLoadBalancersServiceRepository"), new MisaRiaGetMicroserviceLoadBalancersServiceRepositoryHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getMicroserviceRemotelyServicesNames"), new MisaRiaGetMicroserviceRemotelyServicesNamesHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getOSProcessAsMicroserviceRuntimeDetails"), new MisaRiaGetOSProcessAsMicroserviceRuntimeDetailsHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getSystemCpuLoad"), new MisaRiaGetSystemCpuLoadHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getSystemMemory"), new MisaRiaGetSystemFreeMemoryHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getEventLog"), new MisaRiaGetEventLogHttpFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getAllEnvironmentState"), new MisaRiaGetAllEnvironmentStateFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "getAvailableAllLocalMicroservices"), new MisaRiaGetAvailableAllLocalMicroservicesFunctionImpl());
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "nodeInfo"), new MisaRiaNodeInfoHttpFunctionImpl());


        // Gives favicon requests a 404 result from a function instead of the not-found exception.
        misaRiaMainServerInformationHttpCommandInterpreterEndpointMap.put(new Endpoint("GET", "favicon.ico"), new MisaRiaFaviconHttpFunctionImpl());
    }

    /**
     * Map key that pairs the HTTP method with the command name. Both fields must be non-null,
     * because equals and hashCode dereference them.
     */
    private class Endpoint {
        private String httpMethod;
        private String commandName;

        public Endpoint(String httpMethod, String commandName) {
            this.httpMethod = httpMethod;
            this.commandName = commandName;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Endpoint endpoint = (Endpoint) o;

            if (!httpMethod.equals(endpoint.httpMethod)) return false;
            return commandName.equals(endpoint.commandName);

        }

        @Override
        public int hashCode() {
            int result = httpMethod.hashCode();
            result = 31 * result + commandName.hashCode();
            return result;
        }
    }


}
