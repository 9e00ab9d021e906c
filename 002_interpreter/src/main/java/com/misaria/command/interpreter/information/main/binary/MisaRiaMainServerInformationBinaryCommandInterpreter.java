/*
 * The constructor fills an enum-keyed table with three binary functions, and doCommand then serves
 * requests from that table. doCommand reads the operation type from the input, looks up the
 * matching function, checks the request's doOperation flag, runs the function and stores its reply
 * as the output. Any Throwable inside that sequence is logged and turned into an output with a
 * null result, globalError set to TRUE and the stack trace as text. The table is only written
 * during construction, so lookups always see the full registration.
 */
package com.misaria.command.interpreter.information.main.binary;

import com.misaria.command.interpreter.information.function.binary.MisaRiaInformationBinaryCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.binary.exception.MisaRiaInformationBinaryCommandInterpreterException;
import com.misaria.command.interpreter.information.main.binary.function.impl.MisaRiaGetAvailableMicroservicesBinaryFunctionImpl;
import com.misaria.command.interpreter.information.main.binary.function.impl.MisaRiaGetMainServerConfigurationAsMapBinaryFunctionImpl;
import com.misaria.command.interpreter.information.main.binary.function.impl.MisaRiaGetRunningMicroservicesBinaryFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationInput;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationOutput;
import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainServerInformationBaseInTO;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;

import java.io.PrintStream;
import java.util.EnumMap;

/**
 * Main-server singleton. It sends each information operation type to the binary function
 * registered for it and always wraps the reply in a MisaRiaMainServerInformationOutput.
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerInformationBinaryCommandInterpreter {

    /**
     * Operation types with no entry here look up as null, which doCommand reports as an error
     * output rather than a crash.
     */
    private EnumMap<MisaRiaMainServerInformationCommandInterpreterOperationType,MisaRiaInformationBinaryCommandInterpreterFunction>
        misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap = new EnumMap<>(MisaRiaMainServerInformationCommandInterpreterOperationType.class);

    /**
     * Registration runs here, so the table is complete before doCommand can be called on this
     * instance.
     */
    public MisaRiaMainServerInformationBinaryCommandInterpreter(){

        registerMisaRiaMainServerInformationCommandInterpreterFunction();

    }

    /**
     * The cast at the start and the type lookup run outside the try block, so a non-matching input
     * type or a null input throws straight to the caller instead of producing an error output.
     */
    public <T> T doCommand(Object input, PrintStream printStream) throws MisaRiaInformationBinaryCommandInterpreterException {

        MisaRiaMainServerInformationInput misaRiaMainServerInformationInput = (MisaRiaMainServerInformationInput)input;
        MisaRiaMainServerInformationOutput misaRiaMainServerInformationOutput = new MisaRiaMainServerInformationOutput();

        MisaRiaMainServerInformationCommandInterpreterOperationType misaRiaMainServerInformationCommandInterpreterOperationType =
                misaRiaMainServerInformationInput.getMisaRiaMainServerInformationCommandInterpreterOperationType();

        try {

            // EnumMap.get returns null for a null key, so a missing operation type is reported
            // through the same "can not find proper function" path, with "null" in the message.
            MisaRiaInformationBinaryCommandInterpreterFunction misaRiaInformationBinaryCommandInterpreterFunction = misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.get(misaRiaMainServerInformationCommandInterpreterOperationType);

            if (misaRiaInformationBinaryCommandInterpreterFunction == null)
                throw new MisaRiaInformationBinaryCommandInterpreterException("can not find proper function to execute command:"+misaRiaMainServerInformationCommandInterpreterOperationType);

            // The payload must extend the base TO so the doOperation flag can be read; the same
            // object is later handed uncast to the function.
            MisaRiaMainServerInformationBaseInTO misaRiaMainServerInformationBaseInTO = (MisaRiaMainServerInformationBaseInTO) misaRiaMainServerInformationInput.getInput();

            // Only an explicit FALSE blocks execution. A null flag makes equals throw, and the
            // catch below turns that into an error output as well.
            if (misaRiaMainServerInformationBaseInTO.getDoOperation().equals(Boolean.FALSE))
                throw new MisaRiaInformationBinaryCommandInterpreterException("can not execute command:"+misaRiaMainServerInformationCommandInterpreterOperationType+" caused by flag 'doOperation' is set on 'FALSE'");

            // The function's checked Throwable and any runtime failure both land in the catch, so
            // a function never has to build its own error reply.
            Object serverOutput = misaRiaInformationBinaryCommandInterpreterFunction.doCommand(misaRiaMainServerInformationInput.getInput(), printStream);
            misaRiaMainServerInformationOutput.setOutput(serverOutput);

        } catch (Throwable th){

            // The logger is fetched from the system container only when something fails.
            MisaRiaLogger misaRiaLogger = MisaRiaSystemContainer.getInstance().getMisaRiaLogger();
            misaRiaLogger.log(
                    1,
                    LogMode.ERROR,
                    "an error occurred during executing command:"+ misaRiaMainServerInformationCommandInterpreterOperationType+" caused by:",
                    th
            );

            // Clearing the output ensures an error reply never carries a partial result alongside
            // globalError.
            misaRiaMainServerInformationOutput.setOutput(null);
            misaRiaMainServerInformationOutput.setGlobalError(Boolean.TRUE);
            misaRiaMainServerInformationOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(th));

        }

        // Unchecked cast. The caller's T must accept MisaRiaMainServerInformationOutput, or the
        // ClassCastException surfaces at the call site.
        return (T)misaRiaMainServerInformationOutput;

    }

    /**
     * Each operation type gets one function instance that serves every call. Adding an operation
     * type without an entry here makes its requests fail at run time with the lookup error.
     */
    private void registerMisaRiaMainServerInformationCommandInterpreterFunction() {

        misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.put(
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_RUNNING_MICROSERVICES,
                new MisaRiaGetRunningMicroservicesBinaryFunctionImpl()
        );

        misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.put(
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_AVAILABLE_MICROSERVICES,
                new MisaRiaGetAvailableMicroservicesBinaryFunctionImpl()
        );

        misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.put(
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP,
                new MisaRiaGetMainServerConfigurationAsMapBinaryFunctionImpl()
        );

    }

}
