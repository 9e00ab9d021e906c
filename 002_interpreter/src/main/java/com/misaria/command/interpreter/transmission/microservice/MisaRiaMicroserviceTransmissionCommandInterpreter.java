/*
 * Routes transmission commands that reach a microservice to a handler chosen by the operation type
 * carried in the input. The constructor fills an enum map with one handler instance per supported
 * type. doCommand looks up the handler, checks the payload's doOperation flag, runs the handler
 * and wraps its result in a fresh output object. Failures inside its try block are logged and
 * turned into an output with no result, the global error flag set and the throwable's stack text,
 * so callers read success or failure from the returned object. Handler instances are created once
 * and reused for every later command of their type.
 */
package com.misaria.command.interpreter.transmission.microservice;

import com.misaria.command.interpreter.transmission.exception.MisaRiaTransmissionCommandInterpreterException;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionAddAdditionalConfigurationFromMainServerFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionEchoFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionGetProcessInformationFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionGetSystemPropertiesFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionStartApplicationContainerFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionStartRegisteredResourcesFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionStartServersFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionStopRegisteredResourcesFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerFunctionImpl;
import com.misaria.command.interpreter.transmission.microservice.function.impl.MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.MisaRiaMicroserviceTransmissionInput;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.MisaRiaMicroserviceTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.transmission.microservice.MisaRiaMicroserviceTransmissionCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;

import java.io.PrintStream;
import java.util.EnumMap;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceTransmissionCommandInterpreter {

    /**
     * Filled only by the constructor and read only by doCommand. A type without an entry is
     * rejected at lookup time, not at registration. EnumMap.get returns null for a null key, so a
     * missing operation type takes that same path.
     */
    private EnumMap<MisaRiaMicroserviceTransmissionCommandInterpreterOperationType, MisaRiaTransmissionCommandInterpreterFunction>
            misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap = new EnumMap<>(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.class);

    /**
     * Registration runs once per instance, so every handler is created eagerly when the
     * interpreter is constructed, not on first use.
     */
    public MisaRiaMicroserviceTransmissionCommandInterpreter() {
        registerMisaRiaMicroserviceTransmissionCommandInterpreterFunction();
    }

    /**
     * The input must be a MisaRiaMicroserviceTransmissionInput. The cast and the operation-type
     * read happen before the try, so a wrong type or a null input is thrown to the caller.
     * Everything after that is caught and reported through the returned output instead.
     */
    public <T> T doCommand(final Object input, final PrintStream printStream) throws MisaRiaTransmissionCommandInterpreterException {
        final MisaRiaMicroserviceTransmissionInput misaRiaMicroserviceTransmissionInput = (MisaRiaMicroserviceTransmissionInput) input;
        // Declared outside the try so the catch block can name the operation type in its log
        // message. A null type appears there as the text null.
        final MisaRiaMicroserviceTransmissionCommandInterpreterOperationType misaRiaCommandInterpreterOperationType = misaRiaMicroserviceTransmissionInput.getMisaRiaMicroserviceTransmissionCommandInterpreterOperationType();
        // Created before the try so the success and failure paths fill the same object, and that
        // object is returned in both cases.
        final MisaRiaMicroserviceTransmissionOutput misaRiaMicroserviceTransmissionOutput = new MisaRiaMicroserviceTransmissionOutput();
        try {
            // The lookup sits inside the try, so an unregistered type becomes a reported error in
            // the output instead of an exception for the caller.
            final MisaRiaTransmissionCommandInterpreterFunction misaRiaTransmissionCommandInterpreterFunction = misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.get(misaRiaCommandInterpreterOperationType);
            if (misaRiaTransmissionCommandInterpreterFunction == null) {
                throw new MisaRiaTransmissionCommandInterpreterException("can not find proper function to execute command:" + misaRiaCommandInterpreterOperationType);
            }
            // The payload must extend MisaRiaMicroserviceTransmissionBaseInTO; any other type
            // throws ClassCastException, which the catch reports like the other failures. A null
            // payload passes the cast and then fails on the getDoOperation call on the next line.
            final MisaRiaMicroserviceTransmissionBaseInTO misaRiaMicroserviceTransmissionBaseInTO = (MisaRiaMicroserviceTransmissionBaseInTO) misaRiaMicroserviceTransmissionInput.getInput();
            // Only an explicit FALSE blocks the command. For example, an ECHO input with
            // doOperation set to FALSE returns an output whose result is null, whose global error
            // flag is true and whose stack text carries this message. A null flag makes the equals
            // call throw NullPointerException, which is reported the same way.
            if (misaRiaMicroserviceTransmissionBaseInTO.getDoOperation().equals(Boolean.FALSE)) {
                throw new MisaRiaTransmissionCommandInterpreterException("can not execute command:" + misaRiaCommandInterpreterOperationType + " caused by flag 'doOperation' is set on 'FALSE'");
            }
            // The handler gets the same payload object that was checked above plus the caller's
            // stream, and whatever it returns, null included, becomes the output's result.
            final Object output = misaRiaTransmissionCommandInterpreterFunction.doCommand(misaRiaMicroserviceTransmissionInput.getInput(), printStream);
            misaRiaMicroserviceTransmissionOutput.setOutput(output);
        } catch (Throwable throwable) {
            // The logger is fetched from the system container only when a failure occurs. Anything
            // thrown by this lookup or by the log call is not caught here and leaves the method.
            final MisaRiaLogger misaRiaLogger = MisaRiaSystemContainer.getInstance().getMisaRiaLogger();
            misaRiaLogger.log(1, LogMode.ERROR, "an error occurred during executing command:" + misaRiaCommandInterpreterOperationType + " caused by:", throwable);
            // Set to null explicitly so a failed command's output holds no result; the global
            // error flag and the stack text are then its only content.
            misaRiaMicroserviceTransmissionOutput.setOutput(null);
            misaRiaMicroserviceTransmissionOutput.setGlobalError(true);
            misaRiaMicroserviceTransmissionOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(throwable));
        }
        // The unchecked cast is erased at runtime. A caller that assigns the result to anything
        // other than a MisaRiaMicroserviceTransmissionOutput gets a ClassCastException at the call
        // site.
        return (T) misaRiaMicroserviceTransmissionOutput;
    }

    /**
     * Sixteen distinct operation types are mapped here, each to its own new handler instance.
     * EnumMap.put replaces an existing entry, so mapping a type twice would keep only the later
     * handler. The order of these calls has no effect on lookup.
     */
    private void registerMisaRiaMicroserviceTransmissionCommandInterpreterFunction() {
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.LOAD_CONFIGURATION_AND_START_SERVERS, new MisaRiaMicroserviceTransmissionLoadConfigurationAndStartServersFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_APPLICATION_CONTAINER, new MisaRiaMicroserviceTransmissionStartApplicationContainerFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.STOP_SERVERS_AND_SHUTDOWN_PROCESS, new MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_IN_ZONE_CONFIGURATIONS_ON_SYSTEM_CONTAINER, new MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_PROCESS_INFORMATION, new MisaRiaMicroserviceTransmissionGetProcessInformationFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_NAME_ON_SYSTEM_CONTAINER, new MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_REMOTELY_BEAN_NAMES, new MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVERS_SETTINGS_IN_REGISTERED_LOAD_BALANCERS, new MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.REDIRECT_SYSTEM_OUT_AND_ERR, new MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_SERVERS, new MisaRiaMicroserviceTransmissionStartServersFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.ECHO, new MisaRiaMicroserviceTransmissionEchoFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.ADD_ADDTIONAL_INFORMATION_TO_MICROSERVICE_CONFIGURATION_FROM_MAIN_SERVER, new MisaRiaMicroserviceTransmissionAddAdditionalConfigurationFromMainServerFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.STOP_REGISTERED_RESOURCES, new MisaRiaMicroserviceTransmissionStopRegisteredResourcesFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY, new MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_REGISTERED_RESOURCES, new MisaRiaMicroserviceTransmissionStartRegisteredResourcesFunctionImpl());
        misaRiaMicroserviceTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_SYSTEM_PROPERTIES, new MisaRiaMicroserviceTransmissionGetSystemPropertiesFunctionImpl());
    }
}
