package com.misaria.command.interpreter.information.main;

import com.misaria.command.interpreter.information.exception.MisaRiaInformationCommandInterpreterException;
import com.misaria.command.interpreter.information.function.MisaRiaInformationCommandInterpreterFunction;
import com.misaria.command.interpreter.information.main.function.impl.MisaRiaGetAvailableMicroservicesFunctionImpl;
import com.misaria.command.interpreter.information.main.function.impl.MisaRiaGetRunningMicroservicesFunctionImpl;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationInput;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationOutput;
import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainInformationBaseInTO;
import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.interfaces.container.system.MisaRiaSystemContainer;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;
import com.misaria.singleton.container.annotation.MisaRiaSingleton;
import com.misaria.singleton.container.type.MisaRiaServerType;

import java.io.PrintStream;
import java.util.EnumMap;

/**
 * 
 * Interpreter which is used to execute proper information commands on main
 * server site
 * 
 *
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerInformationCommandInterpreter {

    /**
     * output map with operation type and proper implementation of function
     */
    @SuppressWarnings("rawtypes")
    private EnumMap<MisaRiaMainServerInformationCommandInterpreterOperationType, MisaRiaInformationCommandInterpreterFunction> misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap = new EnumMap<MisaRiaMainServerInformationCommandInterpreterOperationType, MisaRiaInformationCommandInterpreterFunction>(
            MisaRiaMainServerInformationCommandInterpreterOperationType.class);

    /**
     * create instance of interpreter
     */
    public MisaRiaMainServerInformationCommandInterpreter() {
        // Functions are registered in the constructor, so the map is filled before any doCommand
        // call. An operation type with no entry ends as a global error in the output.
        registerMisaRiaMainServerInformationCommandInterpreterFunction();
    }

    /**
     * Do operation on main server; errors are reported in the returned output
     * 
     * @param input
     *            - command input
     * @param printStream
     *            - print stream passed to the executed function
     * 
     * @return - command output
     */
    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    public <T> T doCommand(final Object input, PrintStream printStream) throws MisaRiaInformationCommandInterpreterException {
        // This cast and the operation type read below happen outside the try. A null input, or an
        // input that is not a MisaRiaMainServerInformationInput, throws to the caller instead of
        // being reported in the output.
        MisaRiaMainServerInformationInput misaRiaMainServerInformationInput = (MisaRiaMainServerInformationInput) input;

        MisaRiaMainServerInformationOutput misaRiaMainServerInformationOutput = new MisaRiaMainServerInformationOutput();

        MisaRiaMainServerInformationCommandInterpreterOperationType misaRiaMainServerInformationCommandInterpreterOperationType =
                misaRiaMainServerInformationInput.getMisaRiaMainServerInformationCommandInterpreterOperationType();

        try {
            // EnumMap.get returns null for a null key. A missing operation type therefore takes
            // the same "can not find proper function" branch as an unregistered one.
            MisaRiaInformationCommandInterpreterFunction misaRiaInformationCommandInterpreterFunction =
                    this.misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.get(misaRiaMainServerInformationCommandInterpreterOperationType);

            // if cannot find proper function for required command throws
            // exception
            if (misaRiaInformationCommandInterpreterFunction == null) {
                throw new MisaRiaInformationCommandInterpreterException(
                        "can not find proper function to execute command:"
                                + misaRiaMainServerInformationCommandInterpreterOperationType);
            } else {
                MisaRiaMainInformationBaseInTO misaRiaMainInformationBaseInTO =
                        (MisaRiaMainInformationBaseInTO) misaRiaMainServerInformationInput.getInput();

                // Only an explicit FALSE blocks execution. A null input or a null doOperation
                // raises NullPointerException here, which the catch reports as a global error like
                // any other failure.
                if (misaRiaMainInformationBaseInTO.getDoOperation().equals(Boolean.FALSE)) {
                    throw new MisaRiaInformationCommandInterpreterException(
                            "can not execute command:" + misaRiaMainServerInformationCommandInterpreterOperationType
                                    + " caused by flag 'doOperation' is set on 'FALSE'");
                }
                // The function type is raw, so the input is not type checked here. An input of the
                // wrong class fails inside the implementation with ClassCastException and is
                // caught below.
                Object output = misaRiaInformationCommandInterpreterFunction.doCommand(
                        misaRiaMainServerInformationInput.getInput(), printStream);
                misaRiaMainServerInformationOutput.setOutput(output);
            }
        } catch (Throwable th) {
            // Every Throwable from the try lands here, including the exceptions thrown above. That
            // is why the declared MisaRiaInformationCommandInterpreterException never leaves this
            // method from inside the try.
            MisaRiaLogger misaRiaLogger =
                    MisaRiaSystemContainer.getInstance().getMisaRiaLogger();

            misaRiaLogger.log(
                    1,
                    LogMode.ERROR,
                    "an error occurred during executing command:"
                            + misaRiaMainServerInformationCommandInterpreterOperationType
                            + " caused by:",
                    th);
            // On failure the output carries no result, only the globalError flag and the stack
            // trace as text.
            misaRiaMainServerInformationOutput.setOutput(null);
            misaRiaMainServerInformationOutput.setGlobalError(true);
            misaRiaMainServerInformationOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(th));
        }

        // Unchecked cast. The caller's T must accept MisaRiaMainServerInformationOutput, or a
        // ClassCastException arises at the call site.
        return (T) misaRiaMainServerInformationOutput;
    }

    /**
     * Register proper command interpreter function to proper command
     */
    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    private void registerMisaRiaMainServerInformationCommandInterpreterFunction() {
        // register get running microservices
        this.misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.put(
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_RUNNING_MICROSERVICES,
                new MisaRiaGetRunningMicroservicesFunctionImpl());
        // Each operation type maps to exactly one function. A second put for the same type
        // replaces the earlier one.
        this.misaRiaMainServerInformationCommandInterpreterOperationTypeEnumMap.put(
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_AVAILABLE_MICROSERVICES,
                new MisaRiaGetAvailableMicroservicesFunctionImpl());

    }

}
