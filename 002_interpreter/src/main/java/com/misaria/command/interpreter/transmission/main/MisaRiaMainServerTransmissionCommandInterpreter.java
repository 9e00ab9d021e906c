/*
 * Dispatches main-server transmission commands to one function object per operation type, and
 * wraps every result, refusal or failure into a MisaRiaMainServerTransmissionOutput. The
 * constructor fills an enum map from operation type to function and a set of operation types that
 * must run under the shared interpreter lock, then fetches the system container; no code in this
 * class changes the two collections afterwards. doCommand decides whether the operation needs the
 * lock, takes it through the container's lock manager when it does, and hands the input to
 * doInternalCommand, which looks up the function, checks the payload's doOperation flag and runs
 * it. The only state that calls share is the volatile record of the last operation that acquired
 * the lock, which appears in the refusal message.
 */
package com.misaria.command.interpreter.transmission.main;

import com.misaria.command.interpreter.transmission.exception.MisaRiaTransmissionCommandInterpreterException;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionEchoFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionExecuteFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionFinishMicroserviceDistributionFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetAllEnvironmentStateFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetEventLogFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMainServerInformationFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroserviceConfigurationFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetMicroservicesStatusMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetProductInformationFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetSystemCpuLoadFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetSystemMemoryFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetTechnicalConfigurationFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionGetTechnicalProcessNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsActivatedMicroserviceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsAvailableMicroserviceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsMainServerActivatedFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsMainServerDeactivatedForceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionReleaseAllLocksFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionRemoveAllMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionRemoveMicroservicesByNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionRestartAllMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionRestartMicroservicesByNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionServerQuitForceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionServerQuitFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetActivatedMainServerForceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetActivatedMainServerFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetActivatedMicroserviceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetDeactivatedMainServerFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetDeactivatedMicroserviceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStartActivatedMicroserviceFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStartAllNewMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStartMicroserviceDistributionFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStartNewMicroservicesByNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStopAllMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStopForceAllMicroservicesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStopForceMicroservicesByNamesFunctionImpl;
import com.misaria.command.interpreter.transmission.main.function.impl.MisaRiaMainServerTransmissionStopMicroservicesByNamesFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionInput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;
import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.lock.type.MisaRiaLockType;
import com.misaria.interfaces.manager.lock.type.MisaRiaLockedOperationType;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A single instance carries both dispatch tables. Both are filled in the constructor and only read
 * by doCommand and doInternalCommand, so concurrent calls only read them; the one field they write
 * is currentExecutingOperation.
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerTransmissionCommandInterpreter {

    /**
     * Lookup table from operation type to the function that runs it. Because it is an EnumMap
     * keyed by the operation enum, get returns null for any type that was never put, and
     * doInternalCommand turns that null into a 'can not find proper function' error. Each entry
     * holds one function instance that is reused by every call of that type.
     */
    private EnumMap<MisaRiaMainServerTransmissionCommandInterpreterOperationType, MisaRiaTransmissionCommandInterpreterFunction> misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap;

    /**
     * Operation types that must hold the MAIN_SERVER_TRANSMISSION_COMMAND_INTERPRETER lock while
     * they run. Membership only controls locking; dispatch still needs an entry in the function
     * map, and the two collections are maintained separately.
     */
    private Set<MisaRiaMainServerTransmissionCommandInterpreterOperationType> needLockOperationSet;

    /**
     * Fetched once in the constructor. doCommand reads the lock manager from it on every call,
     * while both error paths fetch the logger through MisaRiaSystemContainer.getInstance() again
     * instead of using this field.
     */
    private MisaRiaSystemContainer misaRiaSystemContainer;

    /**
     * Operation type of the most recent call that acquired the lock. It is written only after
     * lockIfPossible succeeds and keeps its value after the unlock, so when a later call is
     * refused, the message names the operation that last took the lock. It is volatile so that a
     * refused caller on another thread reads the latest write.
     */
    private volatile MisaRiaMainServerTransmissionCommandInterpreterOperationType currentExecutingOperation;

    /**
     * The tables only have to exist before the first doCommand call. The container lookup does not
     * depend on them, so these three steps could run in any order.
     */
    public MisaRiaMainServerTransmissionCommandInterpreter() {
        registerMisaRiaMainServerTransmissionCommandInterpreterFunction();
        registerNeedLockOperation();
        misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
    }

    /**
     * Runs one transmission command and always answers with a MisaRiaMainServerTransmissionOutput,
     * apart from the cast failures noted below. It has three outcomes: the function result, an
     * empty output when the lock is busy, or an output flagged as a global error with the stack
     * trace as text.
     */
    public <T> T doCommand(final Object input, final String remoteAddress, PrintStream printStream) throws MisaRiaTransmissionCommandInterpreterException {
        // The lock manager is asked for on every call rather than cached, so this call uses
        // whatever the container returns at that moment.
        MisaRiaLockManager misaRiaLockManager = misaRiaSystemContainer.getMisaRiaLockManager();
        // This cast sits outside the try block. An input that is not a
        // MisaRiaMainServerTransmissionInput throws ClassCastException straight out of doCommand
        // rather than coming back as a global error output. The same holds if the operation type
        // getter throws.
        MisaRiaMainServerTransmissionInput misaRiaMainServerTransmissionInput = (MisaRiaMainServerTransmissionInput) input;
        // Read once and reused in the lock-set check, the refusal text and the error log.
        // doInternalCommand reads it again from the same input for its own lookup.
        MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType = misaRiaMainServerTransmissionInput.getMisaRiaMainServerTransmissionCommandInterpreterOperationType();
        // Starts as FALSE, so an operation outside the lock set, or a failure before
        // lockIfPossible returns, leaves the finally block without unlocking. It becomes TRUE only
        // when this call itself took the lock, so a call never releases a lock that another call
        // holds.
        Boolean isLocked = Boolean.FALSE;
        try {
            // Only types in needLockOperationSet contend for the lock. Every other type, including
            // read-only queries, ECHO and RELEASE_ALL_LOCKS, goes straight to doInternalCommand
            // and can run while a locked operation is in progress.
            if (needLockOperationSet.contains(operationType)) {
                // The returned flag alone decides between the refusal branch and execution. The
                // printStream is handed to the lock manager unchanged, as it is later to the
                // function.
                isLocked = misaRiaLockManager.lockIfPossible(MisaRiaLockType.MAIN_SERVER_TRANSMISSION_COMMAND_INTERPRETER, MisaRiaLockedOperationType.EXECUTE_COMMAND, printStream);
                if (!isLocked) {
                    // A refusal is not treated as an error. The output is marked empty rather than
                    // as a global error, carries only the reason text and no payload, and nothing
                    // is logged on this path.
                    MisaRiaMainServerTransmissionOutput misaRiaMainServerTransmissionOutput = new MisaRiaMainServerTransmissionOutput();
                    misaRiaMainServerTransmissionOutput.setEmpty(Boolean.TRUE);
                    // Example: a STOP_ALL_MICROSERVICES request that arrives while
                    // RESTART_ALL_MICROSERVICES holds the lock gets 'can not execute
                    // command:STOP_ALL_MICROSERVICES because another
                    // operation:RESTART_ALL_MICROSERVICES ...', followed by the user name from
                    // this input and the remote address.
                    misaRiaMainServerTransmissionOutput.setEmptyReason("can not execute command:" + operationType + " because another operation:" + currentExecutingOperation + " is executing by another user:" + misaRiaMainServerTransmissionInput.getUserName() + " connected from:" + remoteAddress);
                    // T is inferred at the call site and the cast is unchecked. A caller that
                    // expects anything other than MisaRiaMainServerTransmissionOutput gets a
                    // ClassCastException in its own code, not here.
                    return (T) misaRiaMainServerTransmissionOutput;
                } else {
                    // The operation is recorded only after the lock is held, so the value a
                    // refused caller reads always belongs to a call that actually took the lock.
                    currentExecutingOperation = operationType;
                    // doInternalCommand catches failures from the function itself, so they come
                    // back here as an error output. The finally block releases the lock only after
                    // the function has returned.
                    return (T) doInternalCommand(misaRiaMainServerTransmissionInput, printStream);
                }
            } else {
                // Unlocked path: the same dispatch, but no lock is taken or released and
                // currentExecutingOperation is left as it was.
                return (T) doInternalCommand(misaRiaMainServerTransmissionInput, printStream);
            }
        } catch (Throwable th) {
            // Reached only for failures outside doInternalCommand's own catch, such as
            // lockIfPossible throwing or an error while the refusal output is built. When
            // lockIfPossible throws, isLocked stays FALSE and the finally block does not unlock.
            MisaRiaMainServerTransmissionOutput misaRiaMainServerTransmissionOutput = new MisaRiaMainServerTransmissionOutput();
            MisaRiaLogger misaRiaLogger = MisaRiaSystemContainer.getInstance().getMisaRiaLogger();
            // The failure is logged before the output is built, so it is recorded even if the
            // stack-trace conversion below throws. In that case the new exception leaves doCommand
            // after the finally block has run.
            misaRiaLogger.log(1, LogMode.ERROR, "an error occurred during executing command:" + operationType + " caused by:", th);
            misaRiaMainServerTransmissionOutput.setOutput(null);
            misaRiaMainServerTransmissionOutput.setGlobalError(true);
            // The caller receives the stack trace as text, not the Throwable object, so the output
            // carries no live exception reference.
            misaRiaMainServerTransmissionOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(th));
            return (T) misaRiaMainServerTransmissionOutput;
        } finally {
            // finally runs after the returns in the try block and after the catch, so a lock taken
            // by this call is released whether the function succeeded, returned an error output or
            // something threw. If unlock itself throws, that exception leaves doCommand and
            // replaces the value that was about to be returned.
            if (isLocked) {
                misaRiaLockManager.unlock(MisaRiaLockType.MAIN_SERVER_TRANSMISSION_COMMAND_INTERPRETER, printStream);
            }
        }
    }

    /**
     * Wraps the given throwable into an output marked as a global error.
     */
    public <T> T doHandleThrowableCommand(final Throwable th) {
        // Builds the same output shape as the error branches of doCommand, but nothing is logged
        // and no operation type is named. A caller that wants the failure recorded must log it
        // itself, and the receiver learns what failed only from the stack text.
        MisaRiaMainServerTransmissionOutput misaRiaMainServerTransmissionOutput = new MisaRiaMainServerTransmissionOutput();
        misaRiaMainServerTransmissionOutput.setOutput(null);
        misaRiaMainServerTransmissionOutput.setGlobalError(true);
        misaRiaMainServerTransmissionOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(th));
        return (T) misaRiaMainServerTransmissionOutput;
    }

    /**
     * Returns an output object and does not throw for failures raised inside its try block. A
     * missing function, a payload of the wrong type, a false or null doOperation flag and any
     * exception from the function all end as a global-error output. On success only the payload is
     * set, and globalError keeps whatever value the output's constructor gives it.
     */
    private <T> T doInternalCommand(final MisaRiaMainServerTransmissionInput misaRiaMainServerTransmissionInput, PrintStream printStream) {
        // Created before the try block so that the catch fills and returns the same object as the
        // success path.
        MisaRiaMainServerTransmissionOutput misaRiaMainServerTransmissionOutput = new MisaRiaMainServerTransmissionOutput();
        MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType = misaRiaMainServerTransmissionInput.getMisaRiaMainServerTransmissionCommandInterpreterOperationType();
        try {
            MisaRiaTransmissionCommandInterpreterFunction misaRiaTransmissionCommandInterpreterFunction =
                    misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.get(operationType);
            // A null lookup means no function is registered for this type. The exception is thrown
            // only to be caught a few lines below and reported the same way as a failure inside a
            // function.
            if (misaRiaTransmissionCommandInterpreterFunction == null) {
                throw new MisaRiaTransmissionCommandInterpreterException("can not find proper function to execute command:" + operationType);
            } else {
                // Every payload for this interpreter must be a
                // MisaRiaMainServerTransmissionBaseInTO. Any other type fails the cast here, and
                // the catch below reports it as a global error.
                MisaRiaMainServerTransmissionBaseInTO misaRiaMainServerTransmissionBaseInTO = (MisaRiaMainServerTransmissionBaseInTO) misaRiaMainServerTransmissionInput.getInput();
                // Only a non-null TRUE flag reaches the function. A flag set to FALSE throws the
                // named exception, and a null flag throws NullPointerException at equals. Both end
                // as global-error outputs, which also shows that a null payload is rejected here.
                if (misaRiaMainServerTransmissionBaseInTO.getDoOperation().equals(Boolean.FALSE)) {
                    throw new MisaRiaTransmissionCommandInterpreterException("can not execute command:" + operationType + " caused by flag 'doOperation' is set on 'FALSE'");
                } else {
                    // The function receives the raw input object again, which is the same
                    // reference that was cast above, together with the caller's printStream.
                    // Whatever it returns, including null, becomes the output payload unchanged.
                    Object output = misaRiaTransmissionCommandInterpreterFunction.doCommand(misaRiaMainServerTransmissionInput.getInput(), printStream);
                    misaRiaMainServerTransmissionOutput.setOutput(output);
                }
            }
        } catch (Throwable th) {
            // Logs with its own level argument, distinct from the one used in doCommand's outer
            // catch. The output fields that follow match the error output that doCommand builds.
            MisaRiaLogger misaRiaLogger = MisaRiaSystemContainer.getInstance().getMisaRiaLogger();
            misaRiaLogger.log(3, LogMode.ERROR, "an error occurred during executing command:" + operationType + " caused by:", th);
            misaRiaMainServerTransmissionOutput.setOutput(null);
            misaRiaMainServerTransmissionOutput.setGlobalError(true);
            misaRiaMainServerTransmissionOutput.setThrowableStackAsString(MisaRiaUtil.getStringFromThrowable(th));
        }
        // Success and failure both reach this single return, so every path of this method yields
        // the same object created at the top.
        return (T) misaRiaMainServerTransmissionOutput;
    }

    /**
     * Registers one function instance per operation type. A second put for the same key replaces
     * the first, so only the last registration for a type would be used. A new operation type
     * needs a put here, and it also needs an entry in registerNeedLockOperation if it must not
     * overlap with other locked operations.
     */
    private void registerMisaRiaMainServerTransmissionCommandInterpreterFunction() {
        // EnumMap is constructed from the enum class, which fixes its key type, and its lookups
        // take that enum's constants as keys.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap =
                new EnumMap<>(MisaRiaMainServerTransmissionCommandInterpreterOperationType.class);
        // The restart, start, stop and remove registrations in this first group are all listed in
        // the lock set, so at most one of them runs at a time through this interpreter.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.RESTART_ALL_MICROSERVICES,
                new MisaRiaMainServerTransmissionRestartAllMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES,
                new MisaRiaMainServerTransmissionRestartMicroservicesByNamesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_ALL_NEW_MICROSERVICES,
                new MisaRiaMainServerTransmissionStartAllNewMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_NEW_MICROSERVICES_BY_NAMES,
                new MisaRiaMainServerTransmissionStartNewMicroservicesByNamesFunctionImpl());
        // A query that is not in the lock set. It answers even while a restart or stop holds the
        // lock.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_NAMES_OF_AVAILABLE_MICROSERVICES,
                new MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_ALL_MICROSERVICES,
                new MisaRiaMainServerTransmissionStopAllMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_MICROSERVICES_BY_NAMES,
                new MisaRiaMainServerTransmissionStopMicroservicesByNamesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_FORCE_ALL_MICROSERVICES,
                new MisaRiaMainServerTransmissionStopForceAllMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_FORCE_MICROSERVICES_BY_NAMES,
                new MisaRiaMainServerTransmissionStopForceMicroservicesByNamesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.REMOVE_ALL_MICROSERVICES,
                new MisaRiaMainServerTransmissionRemoveAllMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.REMOVE_MICROSERVICES_BY_NAMES,
                new MisaRiaMainServerTransmissionRemoveMicroservicesByNamesFunctionImpl());
        // The three distribution steps are separate operation types, and each step is its own
        // doCommand call. The lock is taken and released per call, so another locked operation can
        // run between steps.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_MICROSERVICE_DISTRIBUTION,
                new MisaRiaMainServerTransmissionStartMicroserviceDistributionFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION,
                new MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.FINISH_MICROSERVICE_DISTRIBUTION,
                new MisaRiaMainServerTransmissionFinishMicroserviceDistributionFunctionImpl());
        // Both quit variants registered here are in the lock set.
        // SERVER_QUIT_FORCE_WITHOUT_CHECKING_STATE, registered further down, is not.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SERVER_QUIT,
                new MisaRiaMainServerTransmissionServerQuitFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SERVER_QUIT_FORCE,
                new MisaRiaMainServerTransmissionServerQuitForceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_STATUS_MAP,
                new MisaRiaMainServerTransmissionGetMicroservicesStatusMapFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICES_CURRENT_REPOSITORY,
                new MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION,
                new MisaRiaMainServerTransmissionGetLocalMicroservicesInformationFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_REMOTELY_SERVICES_NAMES,
                new MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesFunctionImpl());
        // Both configuration setters are in the lock set, while their getters are not, so a read
        // can overlap a write that is in progress.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_MICROSERVICE_CONFIGURATION_AS_MAP,
                new MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION_AS_MAP,
                new MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_MAIN_SERVER_CONFIGURATION_AS_MAP,
                new MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP,
                new MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS,
                new MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailFunctionImpl());
        // Not in the lock set, so an echo is answered regardless of lock state.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.ECHO,
                new MisaRiaMainServerTransmissionEchoFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MAIN_SERVER_INFORMATION,
                new MisaRiaMainServerTransmissionGetMainServerInformationFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES,
                new MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_AVAILABLE_ALL_LOCAL_MICROSERVICES,
                new MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_MICROSERVICE_AVAILABLE_ON_PORT,
                new MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION,
                new MisaRiaMainServerTransmissionGetMicroserviceConfigurationFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY,
                new MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryFunctionImpl());
        // The main-server activation setters and their force variants below are outside the lock
        // set, unlike the microservice activation setters.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER,
                new MisaRiaMainServerTransmissionSetActivatedMainServerFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER,
                new MisaRiaMainServerTransmissionSetDeactivatedMainServerFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_SYSTEM_CPU_LOAD,
                new MisaRiaMainServerTransmissionGetSystemCpuLoadFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_SYSTEM_MEMORY,
                new MisaRiaMainServerTransmissionGetSystemMemoryFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MAIN_SERVER_PRODUCT_INFORMATION,
                new MisaRiaMainServerTransmissionGetProductInformationFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_SYSTEM_PROPERTIES,
                new MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_OS_PROCESS_AS_TECHNICAL_RUNTIME_DETAIL_MAP,
                new MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapFunctionImpl());
        // In the lock set, unlike EXECUTE registered at the end of this method, which runs without
        // the lock.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.EXECUTE_COMMAND_ON_TECHNICAL_PROCESS,
                new MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessFunctionImpl());
        // Outside the lock set, so this operation still gets through while a locked operation
        // holds the interpreter lock. What it releases is decided by its function.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.RELEASE_ALL_LOCKS,
                new MisaRiaMainServerTransmissionReleaseAllLocksFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_MAIN_SERVER_ACTIVATED,
                new MisaRiaMainServerTransmissionIsMainServerActivatedFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_TECHNICAL_PROCESS_CONFIGURATION,
                new MisaRiaMainServerTransmissionGetTechnicalConfigurationFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_EVENT_LOG,
                new MisaRiaMainServerTransmissionGetEventLogFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_TECHNICAL_PROCESS_NAMES,
                new MisaRiaMainServerTransmissionGetTechnicalProcessNamesFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_ALL_ENVIRONMENT_STATE,
                new MisaRiaMainServerTransmissionGetAllEnvironmentStateFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_ALL_LOCAL_MICROSERVICES_AVAILABLE,
                new MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableFunctionImpl());
        // Runs without the interpreter lock, so it is neither refused nor serialized while another
        // locked operation is executing.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SERVER_QUIT_FORCE_WITHOUT_CHECKING_STATE,
                new MisaRiaMainServerTransmissionServerQuitForceWithoutCheckingStateFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MICROSERVICE,
                new MisaRiaMainServerTransmissionSetDeactivatedMicroserviceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MICROSERVICE,
                new MisaRiaMainServerTransmissionSetActivatedMicroserviceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_ACTIVATED_MICROSERVICE,
                new MisaRiaMainServerTransmissionIsActivatedMicroserviceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER_FORCE,
                new MisaRiaMainServerTransmissionSetActivatedMainServerForceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER_FORCE,
                new MisaRiaMainServerTransmissionSetDeactivatedMainServerForceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_ACTIVATED_MICROSERVICE,
                new MisaRiaMainServerTransmissionStartActivatedMicroserviceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_MAIN_SERVER_DEACTIVATED_FORCE,
                new MisaRiaMainServerTransmissionIsMainServerDeactivatedForceFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_OTHER_MAIN_SERVERS_AS_PEERS_STATE_DETAILS,
                new MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsFunctionImpl());
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.IS_AVAILABLE_MICROSERVICE,
                new MisaRiaMainServerTransmissionIsAvailableMicroserviceFunctionImpl());
        // The last registration. Any operation type not put in this method gets a null from the
        // map and therefore a global-error output.
        misaRiaMainServerTransmissionCommandInterpreterFunctionEnumMap.put(MisaRiaMainServerTransmissionCommandInterpreterOperationType.EXECUTE,
                new MisaRiaMainServerTransmissionExecuteFunctionImpl());
    }

    /**
     * Lists the operation types that take the lock in doCommand. The HashSet is used only for
     * contains checks, and adding a type twice has no effect. A type listed here that has no
     * function in the map still takes and releases the lock, and then comes back from
     * doInternalCommand as a global error.
     */
    private void registerNeedLockOperation() {
        needLockOperationSet = new HashSet<>();
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_SERVERS_AND_ALL_MICROSERVICES_ON_START_PROCESS);
        // The restart, start and stop entries here mirror the locked group of the registration
        // method, so two of these commands never overlap through this interpreter.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.RESTART_ALL_MICROSERVICES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_ALL_NEW_MICROSERVICES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_NEW_MICROSERVICES_BY_NAMES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_ALL_MICROSERVICES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_MICROSERVICES_BY_NAMES);
        // The quit variant without state checking is not listed, so it does not wait on the lock
        // and is not refused by it.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SERVER_QUIT);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SERVER_QUIT_FORCE);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_FORCE_ALL_MICROSERVICES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.STOP_FORCE_MICROSERVICES_BY_NAMES);
        // Configuration writes are serialized with lifecycle operations, while configuration reads
        // stay unlocked.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_MAIN_SERVER_CONFIGURATION_AS_MAP);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_MICROSERVICE_CONFIGURATION_AS_MAP);
        // Each distribution step locks on its own call. A refusal between steps reports whichever
        // operation last took the lock.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.START_MICROSERVICE_DISTRIBUTION);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SAVE_PART_ZIP_FILE_FOR_MICROSERVICE_DISTRIBUTION);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.FINISH_MICROSERVICE_DISTRIBUTION);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.REMOVE_MICROSERVICES_BY_NAMES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.REMOVE_ALL_MICROSERVICES);
        // Availability changes for all local microservices are locked, while
        // IS_ALL_LOCAL_MICROSERVICES_AVAILABLE is not listed and reads without the lock.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_AVAILABLE_ALL_LOCAL_MICROSERVICES);
        // Running a command on a technical process is serialized with the lifecycle operations
        // above.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.EXECUTE_COMMAND_ON_TECHNICAL_PROCESS);
        // Microservice activation changes are locked. SET_ACTIVATED_MAIN_SERVER,
        // SET_DEACTIVATED_MAIN_SERVER and their force variants are not listed and run unlocked.
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MICROSERVICE);
        needLockOperationSet.add(MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MICROSERVICE);
    }

}
