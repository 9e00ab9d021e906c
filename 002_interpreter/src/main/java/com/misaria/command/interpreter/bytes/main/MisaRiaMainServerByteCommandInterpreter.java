/*
 * Turns a numeric command byte plus positional arguments into one call on the main-server command
 * executor, then packages the outcome as an interpreter result. doCommand first re-reads the
 * system container's initialization flag and rejects every byte outside a small allow-list until
 * the main server is initialized. It then switches on the byte, casts the arguments that case
 * needs, invokes the executor, and either returns a result or rethrows the failure wrapped in the
 * interpreter exception. The result's boolean marks an exit command, and in most cases the
 * executor's output is attached as payload. The class keeps no state between calls besides the
 * injected executor and the static allow-list, so each call stands alone.
 */
package com.misaria.command.interpreter.bytes.main;

import com.misaria.command.executor.exception.MisaRiaCommandExecutorException;
import com.misaria.command.executor.main.MisaRiaMainServerCommandExecutor;
import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerByteCommandInterpreter {

    /**
     * Every case except default dereferences this executor without a null check, so it must be set
     * before doCommand runs. If it is not, the NullPointerException is wrapped by the cases that
     * catch Throwable and escapes as is from the others.
     */
    @MisaRiaInject
    MisaRiaMainServerCommandExecutor misaRiaMainServerCommandExecutor;

    /**
     * These are the commands allowed before the main server is initialized. The (byte) casts are
     * needed because the set holds Byte, and contains boxes the byte argument and matches by
     * value. For example, a call with command 6 is in the set and skips the initialization check,
     * while command 2 is not and is rejected until initialization. The set is unmodifiable at
     * runtime, so allowing another early command means adding its byte to this list.
     */
    private static final Set<Byte> commandToAvailableExecuteWhenMainServerIsNotInitialized
            = Collections.unmodifiableSet(
            new HashSet<Byte>(Arrays.asList(
                    (byte) 1,
                    (byte) 6,
                    (byte) 32,
                    (byte) 83
            )));

    /**
     * Maps one command byte and its positional args to a single executor call. Each case reads
     * args at fixed indexes with fixed casts. args must therefore hold at least as many elements
     * as the case reads, and each element must have exactly the cast type. Only 9, 16 and 83, the
     * quitting commands, build the result with true; every other case passes false. Cases that
     * catch Throwable wrap every failure in MisaRiaByteCommandInterpreterException, including a
     * ClassCastException or ArrayIndexOutOfBoundsException from reading args. Cases that catch
     * only MisaRiaCommandExecutorException let such runtime exceptions out unwrapped.
     */
    public MisaRiaByteCommandInterpreterResult doCommand(byte command, PrintStream printStream, Object... args)
            throws MisaRiaByteCommandInterpreterException {

        // The container is fetched and its initialization flag read on every call, not cached, so
        // the answer can differ from one call to the next.
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();

        /*check for main server initialization, only some commands are available*/
        if (!commandToAvailableExecuteWhenMainServerIsNotInitialized.contains(command)
                && !misaRiaSystemContainer.isMainServerInitialized()) {

            // This throw happens before the switch, so unknown bytes are rejected too while the
            // server is uninitialized. For example, byte 10 has no case: it throws here before
            // initialization and reaches default only afterwards.
            throw new MisaRiaByteCommandInterpreterException("can not execute command because " +
                    "main server is not initialized yet");
        }

        // All cases share one block scope, so declaring this variable inside case 1 and again
        // inside case 2 would be a duplicate declaration. Declaring it once here lets cases 1 to 5
        // each assign it.
        String configurationClassName;

        // Case labels are int constants that must fit the byte range, -128 to 127. There is no
        // fall-through, because every case ends by returning or throwing. Adding a case therefore
        // needs its own return or throw, or control would run into the next label.
        switch (command) {

            // This case is in the allow-list, so it runs even before initialization. It needs
            // args[0] and args[1] as Strings and sends the executor a parallel-mode flag plus the
            // stream.
            case 1:

                // Only MisaRiaCommandExecutorException is wrapped here. A missing or mistyped
                // argument, or a null args[1], escapes as an unwrapped runtime exception.
                try {
                    configurationClassName = (String) args[0];
                    String startApplicationParallelModeAsString = (String) args[1];
                    boolean startApplicationParallelMode = false;
                    // The flag is true only for this exact, case-sensitive text. For example, "on"
                    // or "StartApplicationParallelModeOn" both leave startApplicationParallelMode
                    // false, without any error.
                    if (startApplicationParallelModeAsString.equals("startApplicationParallelModeOn")) {

                        startApplicationParallelMode = true;
                    }
                    misaRiaMainServerCommandExecutor.startServersAndAllMicroservicesOnStartProcess(startApplicationParallelMode, printStream);

                    // No payload is set, so the caller learns only that the call returned without
                    // the executor exception.
                    return new MisaRiaByteCommandInterpreterResult(false);

                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "starting all servers and microservices microservice procedure caused by:", e);
                }


            // This case catches Throwable, so a wrong type at args[0] and any failure from the
            // executor both arrive as the interpreter exception. args[0] is still cast, so the
            // caller must send a String or null there even though the executor call takes only the
            // stream.
            case 2:

                try {
                    configurationClassName = (String) args[0];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.restartAllMicroservices(printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "restarting all microservices procedure caused by:", th);
                }

            // args[1] must be a real String[]. An Object[] whose elements are all Strings still
            // fails this cast with ClassCastException, because array types are checked by their
            // runtime component type. That failure is wrapped here.
            case 3:

                try {
                    configurationClassName = (String) args[0];
                    String[] appNames = (String[]) args[1];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.restartMicroservicesByNames(appNames, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "restarting application by names procedure caused by:", th);
                }

            // This case has the same argument shape as case 2, but only
            // MisaRiaCommandExecutorException is caught. A non-String at args[0] therefore
            // surfaces as a raw ClassCastException rather than the interpreter exception.
            case 4:

                try {
                    configurationClassName = (String) args[0];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.startAllNewMicroservices(printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "starting all new application procedure caused by:", e);
                }

            // The arguments match case 3: args[0] is a String and args[1] a String[]. Because only
            // the executor exception is caught, an Object[] or a List at args[1] escapes as an
            // unwrapped ClassCastException.
            case 5:

                try {
                    configurationClassName = (String) args[0];
                    String[] appNames = (String[]) args[1];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.startNewMicroservicesByNames(appNames, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            " starting new application by names procedure caused by:", e);
                }

            case 6:

                // There is no try block here, so an executor failure or a ClassCastException from
                // the assignment propagates as is. The conversion to List<String> is unchecked, so
                // element types are not verified at this point. This command is allowed before
                // initialization.
                List<String> appNamesList = misaRiaMainServerCommandExecutor.getNamesOfRunningMicroservices();
                // Unlike most cases, the list goes in through the two-argument constructor rather
                // than setResult. Both routes yield a non-exit result that carries the executor's
                // output.
                return new MisaRiaByteCommandInterpreterResult(false, appNamesList);

            // Nothing is read from args here, so an empty args array works. Only the executor
            // exception is wrapped.
            case 7:

                try {
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.stopAllMicroservices(printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "stopping all application procedure caused by:", e);
                }

            // The names array must be the single element args[0]. If a caller passes a String[]
            // alone as the varargs argument, it becomes the args array itself and args[0] is its
            // first String. The cast here then throws ClassCastException, which this case does not
            // wrap. Wrapping it as new Object[]{names}, or passing (Object) names, gives the
            // expected layout.
            case 8:

                try {
                    String[] appNames = (String[]) args[0];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.stopMicroservicesByNames(appNames, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "stopping application by names procedure caused by:", e);
                }

            // This is one of the cases that build the result with true. That result exists only if
            // quit returns normally; an executor exception is rethrown instead and no exit flag
            // reaches the caller.
            case 9:
                try {

                    misaRiaMainServerCommandExecutor.quit(printStream);
                    return new MisaRiaByteCommandInterpreterResult(true);

                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "quiting procedure caused by:", e);
                }

            // This is the forced counterpart of case 9 and also returns true. Unlike case 83, byte
            // 16 is not in the allow-list, so it requires the main server to be initialized first.
            case 16:
                try {

                    misaRiaMainServerCommandExecutor.quitForce(printStream);
                    return new MisaRiaByteCommandInterpreterResult(true);

                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "quiting force procedure caused by:", e);
                }

            // No payload is set on this result. printStream is the only channel handed to the
            // executor for this command.
            case 17:

                try {

                    misaRiaMainServerCommandExecutor.showCurrentRunningServersAndMicroservices(printStream);
                    return new MisaRiaByteCommandInterpreterResult(false);

                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "showing started application and running server procedure caused by:", e);
                }


            // No args are read, so an empty array is enough. Only the executor exception is
            // wrapped; any other failure propagates unchanged.
            case 18:

                try {
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.stopForceAllMicroservices(printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "stopping force all application procedure caused by:", e);
                }

            // As in case 8, the names array must be the single element args[0], not the args array
            // itself. A cast failure here is not wrapped either.
            case 19:

                try {
                    String[] appNames = (String[]) args[0];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.stopForceMicroservicesByNames(appNames, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "stopping force application by names procedure caused by:", e);
                }


            // Cases 20, 21 and 22 all take a sessionId and a microservice name. This class passes
            // the sessionId through unchanged and keeps no record of it between calls. The
            // argument order is sessionId, size, name.
            case 20:
                try {
                    String sessionId = (String) args[0];
                    // The cast requires a boxed Long. For example, a caller writing 1024 sends an
                    // Integer and the cast fails, while 1024L passes. The failure is wrapped
                    // because this case catches Throwable.
                    Long fileSize = (Long) args[1];
                    String microserviceName = (String) args[2];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.startMicroserviceDistribution(sessionId, fileSize,
                            microserviceName, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "starting microservice distribution procedure caused by:", th);
                }


            // There are four positional args here: sessionId, microservice name, part number and
            // the part's bytes. Any missing index raises ArrayIndexOutOfBoundsException, which is
            // wrapped.
            case 21:

                try {
                    String sessionId = (String) args[0];
                    String microserviceName = (String) args[1];
                    // partNumber must be a boxed Integer. A Long such as 3L fails the cast, and so
                    // does a Short.
                    Integer partNumber = (Integer) args[2];
                    // This must be a primitive byte[]; a Byte[] is a different array type and
                    // fails the cast. The array is handed to the executor without any size check
                    // in this method.
                    byte[] partBytes = (byte[]) args[3];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.savePartZipFileForMicroserviceDistribution(sessionId, microserviceName, partNumber, partBytes, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "saving part zip file for microservice distribution procedure caused by:", th);
                }

            // This case takes the same sessionId and name as cases 20 and 21 but no size or bytes,
            // and it catches Throwable like them.
            case 22:

                try {
                    String sessionId = (String) args[0];
                    String microserviceName = (String) args[1];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.finishMicroserviceDistribution(sessionId, microserviceName, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "finishing microservice distribution procedure caused by:", th);
                }

            // The same varargs layout as case 8 applies, with the names array as the single
            // element args[0]. Here, though, a failed cast is wrapped because Throwable is caught.
            case 23:
                try {

                    String[] microserviceNames = (String[]) args[0];
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.removeMicroservicesByNames(microserviceNames, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "removing processes by names procedure caused by:", th);
                }

            // No args are read. Any failure, including an Error, is wrapped.
            case 24:
                try {
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.removeAllMicroservices(printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "removing all processes procedure caused by:", th);
                }

            // No printStream is passed to the executor for this query. Whatever object it returns
            // becomes the payload.
            case 25:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMicroservicesStatusMap();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservices status map caused by:", th);
                }

            // This byte is in the allow-list, so the query can reach the executor while the main
            // server is not yet initialized. Any failure is wrapped.
            case 32:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getAvailableMicroservicesNames();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting available microservices names procedure caused by:", th);
                }

            // This is a query with no args. The returned object is stored as the payload.
            case 33:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMicroservicesCurrentRepository();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservices current repository procedure caused by:", th);
                }

            // This is a query with no args and no printStream. Its output becomes the payload.
            case 34:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getLocalMicroservicesInformation();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservices current repository procedure caused by:", th);
                }

            // Only args[0] is read. Extra elements are ignored, so a longer args array passes
            // without complaint.
            case 35:

                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMicroserviceRemotelyServicesNames(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservice remotely services names procedure caused by:", th);
                }

            case 36:

                try {

                    String microserviceName = (String) args[0];
                    // The cast checks only that args[1] is a Map; key and value types are
                    // unchecked. For example, a Map<String, Integer> passes here, and the mismatch
                    // shows up only when a value is later read as a String.
                    Map<String, String> configurationMap = (Map<String, String>) args[1];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.setMicroserviceConfigurationAsMap(microserviceName, configurationMap);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting microservice configuration procedure caused by:", th);
                }

            // This case takes a single name at args[0] and no printStream. Its output becomes the
            // payload.
            case 37:

                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMicroserviceConfigurationAsMap(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservice configuration procedure caused by:", th);
                }

            case 38:

                try {

                    // This is the same unchecked Map cast as case 36, here at args[0] with no name
                    // argument before it.
                    Map<String, String> configurationMap = (Map<String, String>) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.setMainServerConfigurationAsMap(configurationMap, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting main server configuration procedure caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload, and any failure is
            // wrapped.
            case 39:

                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMainServerConfigurationAsMap();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting main server configuration procedure caused by:", th);
                }

            // This case reads only the name at args[0]. A non-String there fails the cast inside
            // the try and is wrapped.
            case 40:

                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getOSProcessAsMicroserviceRuntimeDetails(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting os process as microservice runtime details procedure caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 41:

                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMainServerInformation();

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting main server information procedure caused by:", th);
                }

            case 48:
                try {

                    // args[0] must be a String or null. A non-String such as an Integer fails the
                    // cast, and the failure is wrapped.
                    String echo = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.echo(echo);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "echo procedure caused by:", th);
                }

            // Anything the executor call returns is not read. The caller learns only success or
            // the wrapped exception, and the payload stays unset.
            case 49:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setUnavailableAllLocalMicroservices();

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting unavailable all local microservices procedure caused by:", th);
                }

            case 50:
                // This case mirrors case 49, with the same empty payload and the same Throwable
                // wrapping.
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setAvailableAllLocalMicroservices();

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting available all local microservices procedure caused by:", th);
                }

            case 51:
                try {

                    String microserviceName = (String) args[0];
                    // Unboxing into int throws NullPointerException when args[1] is null. A Long
                    // such as 8080L fails the Integer cast. Both failures happen inside the try
                    // and are wrapped.
                    int port = (Integer) args[1];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    // The executor's return value must be a Boolean. Any other type raises
                    // ClassCastException, which is wrapped.
                    Boolean isAvailableMicroserviceOnPort = misaRiaMainServerCommandExecutor.isMicroserviceAvailableOnPort(microserviceName, port, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(isAvailableMicroserviceOnPort);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "checking microservice available on port procedure caused by:", th);
                }

            case 52:
                try {

                    // This case takes a single name at args[0]. The stricter typed assignment
                    // below is the only difference from the plain Object cases.
                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    // The executor's return value must be a MisaRiaMicroserviceConfiguration or
                    // null. Any other type fails the assignment, and the failure is wrapped.
                    MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMainServerCommandExecutor.getMicroserviceConfiguration(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(misaRiaMicroserviceConfiguration);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservice configuration caused by:", th);
                }

            // This case takes a name at args[0] and passes no printStream. Its output becomes the
            // payload.
            case 53:

                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getMicroserviceLoadBalancersServiceRepository(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "getting microservice load balancers service repository caused by:", th);
                }

            // This case takes a name at args[0]. Unlike cases 51 to 53, this group uses the
            // wording "an error occurred" in its message text.
            case 54:
                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    Object output = misaRiaMainServerCommandExecutor.getJVMProcessConfiguration(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(output);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "getting microservice jvm configuration caused by:", th);
                }

            // No payload is set, and the executor receives printStream. Any failure is wrapped.
            case 55:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setDeactivatedMainServer(printStream);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting deactivated main server procedure caused by:", th);
                }

            // This is the counterpart of case 55, with the same shape: no args, no payload,
            // Throwable wrapped.
            case 56:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setActivatedMainServer(printStream);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting activated main server procedure caused by:", th);
                }

            // This is a query with no args. The output is stored as the payload.
            case 57:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getSystemCpuLoad();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting system cpu load procedure caused by:", th);
                }

            // This is a query with no args. The output is stored as the payload.
            case 64:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getSystemMemory();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting system memory procedure caused by:", th);
                }

            // This is a query with no args. The output is stored as the payload.
            case 65:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getMisaRiaMainServerProductInformation();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting main server product information procedure caused by:", th);
                }

            // This case takes a name at args[0]. The output is stored as the payload.
            case 66:
                try {

                    String microserviceName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getMicroserviceSystemProperties(microserviceName);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting microservice system properties procedure caused by:", th);
                }

            // This is a query with no args. The output is stored as the payload.
            case 67:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getOSProcessAsTechnicalRuntimeDetailMap();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting OS process as technical runtime details map procedure caused by:", th);
                }

            // args[0] is the process name and args[1] the command text. Both are passed through as
            // given, with no checks in this method beyond the String casts.
            case 68:
                try {

                    String technicalProcessName = (String) args[0];
                    String technicalProcessCommand = (String) args[1];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.executeCommandOnTechnicalProcess(technicalProcessName, technicalProcessCommand, printStream);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "executing command on technical process procedure caused by:", th);
                }

            // This case releases locks and returns without the exit flag. Case 83 makes the same
            // call followed by a forced quit.
            case 69:
                try {

                    misaRiaMainServerCommandExecutor.releaseAllLocks(printStream);

                    return new MisaRiaByteCommandInterpreterResult(false);
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "releasing all locks caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 70:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.isMainServerActivated();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting main server available status caused by:", th);
                }
            // This case takes one String at args[0]. Its output becomes the payload.
            case 71:
                try {

                    String technicalName = (String) args[0];

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getTechnicalConfiguration(technicalName);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting technical process configuration caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 72:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getEventLog();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "event log caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 73:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getTechnicalProcessNames();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting technical processes names caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 80:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getAllEnvironmentState();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting all environment state caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 81:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.isLocalMicroservicesAvailable();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting local microservices state caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 82:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    Object result = misaRiaMainServerCommandExecutor.getMainServerConfiguration();

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "getting main server configuration state caused by:", th);
                }

            // This byte is in the allow-list, so it can run before initialization, unlike case 16.
            // releaseAllLocks runs first and quitForce second. If releaseAllLocks throws the
            // executor exception, quitForce is never called and no exit result is returned. Only
            // that exception type is wrapped.
            case 83:
                try {

                    misaRiaMainServerCommandExecutor.releaseAllLocks(printStream);
                    misaRiaMainServerCommandExecutor.quitForce(printStream);

                    return new MisaRiaByteCommandInterpreterResult(true);

                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "quiting force without checking main server state procedure caused by:", e);
                }

            // The executor is called before the result object is built. Only the executor
            // exception is wrapped, so a non-String args[0] escapes as ClassCastException.
            case 84:
                try {

                    String microserviceName = (String) args[0];

                    Object result = misaRiaMainServerCommandExecutor.setDeactivatedMicroservice(microserviceName);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "deactivating microservice caused by:", e);
                }

            // This case has the same shape as case 84: one name, executor first, and only the
            // executor exception wrapped.
            case 85:
                try {

                    String microserviceName = (String) args[0];

                    Object result = misaRiaMainServerCommandExecutor.setActivatedMicroservice(microserviceName);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException e) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "activating microservice caused by:", e);
                }

            // This case reads the state that 84 and 85 change, but it catches Throwable. A bad
            // args[0] is therefore wrapped here, while the same mistake in 84 or 85 is not.
            case 86:
                try {

                    String microserviceName = (String) args[0];

                    Object result = misaRiaMainServerCommandExecutor.isActivatedMicroservice(microserviceName);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred " +
                            "getting is activate microservice procedure caused by:", th);
                }

            // No args are read and no payload is set. The executor receives printStream.
            case 87:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setActivatedMainServerForce(printStream);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting activated main force server procedure caused by:", th);
                }

            // This is the counterpart of case 87, with the same shape: no args, no payload,
            // Throwable wrapped.
            case 88:
                try {

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaMainServerCommandExecutor.setDeactivatedMainServerForce(printStream);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "setting deactivated main force server procedure caused by:", th);
                }

            // This case passes printStream along with the name, unlike cases 84 and 85, which take
            // only the name.
            case 89:
                try {

                    String microserviceName = (String) args[0];

                    Object result = misaRiaMainServerCommandExecutor.startActivatedMicroservice(microserviceName, printStream);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {
                    throw new MisaRiaByteCommandInterpreterException("an exception occurred during " +
                            "starting and activating microservice procedure caused by:", th);
                }

            // This is a query with no args. The executor is called before the result is created.
            case 96:
                try {

                    Object result = misaRiaMainServerCommandExecutor.getOtherMainServersAsPeersStateDetails();

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "getting other main servers as peers state details caused by:", th);
                }

            // This is a query with no args. Its output becomes the payload.
            case 97:
                try {

                    Object result = misaRiaMainServerCommandExecutor.isMainServerDeactivatedForce();

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "getting main server deactivated force flag caused by:", th);
                }

            // This case takes one name at args[0]. Its output becomes the payload.
            case 98:
                try {

                    String microserviceName = (String) args[0];

                    Object result = misaRiaMainServerCommandExecutor.isAvailableMicroservice(microserviceName);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "getting available microservice flag caused by:", th);
                }

            case 99:
                try {

                    /*execute command*/

                    String microserviceName = (String) args[0];
                    // args[1] must be a primitive byte[]. This method neither checks the array's
                    // length nor reads its contents; the bytes go to the executor unchanged.
                    byte[] misaRiaInputParameterAsByteArray = (byte[]) args[1];

                    Object result = misaRiaMainServerCommandExecutor.execute(microserviceName, misaRiaInputParameterAsByteArray);

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult =
                            new MisaRiaByteCommandInterpreterResult(false);

                    misaRiaByteCommandInterpreterResult.setResult(result);

                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable th) {

                    throw new MisaRiaByteCommandInterpreterException("an error occurred during " +
                            "executing caused by:", th);
                }

            // Reached only after initialization, since every byte in the allow-list has its own
            // case. It makes no executor call and returns a non-exit result with no payload. A
            // caller therefore cannot tell an unknown byte from a command that ran without output.
            default:
                return new MisaRiaByteCommandInterpreterResult(false);
        }
    }
}
