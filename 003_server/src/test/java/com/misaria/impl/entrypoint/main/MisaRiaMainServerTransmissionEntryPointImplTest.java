/*
 * Integration test of the transmission command interface, sending typed input objects to a running
 * main server and checking the typed outputs that come back. One shared server from the example
 * home at offset 240 answers the read-only and toggle tests through the generic output helper.
 * That helper fails on any global error and casts the payload to the type the caller names. Tests
 * that need running microservices, hold locks or stop the process each launch their own server at
 * a separate port offset, inside try-with-resources. Some tests change the shared server's state,
 * so later assertions depend on what earlier ones left behind.
 */
package com.misaria.impl.entrypoint.main;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionInput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionEchoIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetAllEnvironmentStateIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetEventLogIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMainServerInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetProductInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetSystemCpuLoadIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetSystemMemoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMainServerActivatedIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionReleaseAllLocksIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionRestartAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionServerQuitIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionStopAllMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionEchoOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetAllEnvironmentStateOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetEventLogOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMainServerInformationOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetProductInformationOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetSystemCpuLoadOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetSystemMemoryOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMainServerActivatedOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionIsActivatedMicroserviceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionIsActivatedMicroserviceOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut;
import com.misaria.common.enums.memory.MisaRiaMemoryType;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static com.misaria.starter.main.MisaRiaMainServerProcess.send;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Port offsets differ per test so the separately started servers cannot collide with the shared
 * one on 27241.
 */
class MisaRiaMainServerTransmissionEntryPointImplTest {

    /**
     * Transmission port of the shared server, the offset 240 plus 27001, matching the 27401 used
     * for offset 400 elsewhere.
     */
    private static final int TRANSMISSION_PORT = 27241;

    /**
     * Kept after startup so the configuration test can read back the YAML file the server writes
     * into this home.
     */
    private static Path home;

    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        // Here the third argument is false; the tests that query the hello microservice pass true
        // and use their own servers.
        home = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-transmission"), 240, false);
        mainServer = new MisaRiaMainServerProcess(home);
        // Waits for the "running servers:" marker before any test talks to port 27241.
        mainServer.waitFor("running servers:", 30_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        // Stops the shared server after the last test.
        mainServer.close();
    }

    /**
     * Shortcut for the shared server's transmission port.
     */
    private static <T> T output(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        return output(TRANSMISSION_PORT, operationType, in);
    }

    /**
     * Sends a command, fails the test on a global error with the remote stack trace as the
     * message, and returns the payload as the caller's type T. The cast is unchecked, so a wrong
     * type argument only surfaces as a ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T output(int port, MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        MisaRiaMainServerTransmissionOutput output = send(port, operationType, in);
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return (T) output.getOutput();
    }

    /**
     * Runs the read-only commands once each against the shared server and checks that every answer
     * carries plausible content.
     */
    @Test
    void stateQueriesAnswerFromTheServer() throws Exception {
        MisaRiaMainServerTransmissionEchoIn echoIn = new MisaRiaMainServerTransmissionEchoIn();
        echoIn.setEcho("ping");
        // The echo operation returns the text it was given unchanged.
        assertEquals("ping", this.<MisaRiaMainServerTransmissionEchoOut>output(ECHO, echoIn).getEcho());
        assertEquals("1.5.0.3-ce", this.<MisaRiaMainServerTransmissionGetProductInformationOut>output(GET_MAIN_SERVER_PRODUCT_INFORMATION,
                new MisaRiaMainServerTransmissionGetProductInformationIn()).getMisaRiaMainServerProductInformation().getVersion());
        assertNotNull(this.<MisaRiaMainServerTransmissionGetSystemCpuLoadOut>output(GET_SYSTEM_CPU_LOAD, new MisaRiaMainServerTransmissionGetSystemCpuLoadIn()).getCpuLoad());
        Map<MisaRiaMemoryType, Long> memory = this.<MisaRiaMainServerTransmissionGetSystemMemoryOut>output(GET_SYSTEM_MEMORY,
                new MisaRiaMainServerTransmissionGetSystemMemoryIn()).getMisaRiaMemoryTypeEnumMap();
        // Only a sanity bound: total memory can never be below free memory, whatever the host.
        assertTrue(memory.get(MisaRiaMemoryType.TOTAL) >= memory.get(MisaRiaMemoryType.FREE));
        // The main server information must report exactly three status detail entries.
        assertEquals(3, this.<MisaRiaMainServerTransmissionGetMainServerInformationOut>output(GET_MAIN_SERVER_INFORMATION,
                new MisaRiaMainServerTransmissionGetMainServerInformationIn()).getMisaRiaCommonMainServerAvailableStatusDetails().getMainServerStatusDetails().length);
        Map<String, Object> state = this.<MisaRiaMainServerTransmissionGetAllEnvironmentStateOut>output(GET_ALL_ENVIRONMENT_STATE,
                new MisaRiaMainServerTransmissionGetAllEnvironmentStateIn()).getAllEnvironmentStateMap();
        // Holds only while the configuration test has not yet renamed the shared server, since
        // that rename stays in place.
        assertEquals("main-server-1", state.get("mainServerName"));
        // Startup alone must already have written events to the log.
        assertFalse(this.<MisaRiaMainServerTransmissionGetEventLogOut>output(GET_EVENT_LOG, new MisaRiaMainServerTransmissionGetEventLogIn()).getEventLogMap().isEmpty());
        // No zone is appended to this home, so there are no peer main servers and the peer state
        // map is empty.
        assertTrue(this.<MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut>output(GET_OTHER_MAIN_SERVERS_AS_PEERS_STATE_DETAILS,
                new MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsIn()).getStateAndConfigurationMap().isEmpty());
    }

    /**
     * Each setter is followed by its matching query, and every pair ends on the activated or
     * available setting. That leaves the shared server as it was for the other tests.
     */
    @Test
    void activationAndAvailabilityChangeWhatTheServerSays() throws Exception {
        // Plain deactivation and activation flip the flag reported by IS_MAIN_SERVER_ACTIVATED.
        output(SET_DEACTIVATED_MAIN_SERVER, new MisaRiaMainServerTransmissionSetDeactivatedMainServerIn());
        assertFalse(this.<MisaRiaMainServerTransmissionIsMainServerActivatedOut>output(IS_MAIN_SERVER_ACTIVATED, new MisaRiaMainServerTransmissionIsMainServerActivatedIn()).getActivated());
        output(SET_ACTIVATED_MAIN_SERVER, new MisaRiaMainServerTransmissionSetActivatedMainServerIn());
        assertTrue(this.<MisaRiaMainServerTransmissionIsMainServerActivatedOut>output(IS_MAIN_SERVER_ACTIVATED, new MisaRiaMainServerTransmissionIsMainServerActivatedIn()).getActivated());

        // The forced variants have their own flag, read through IS_MAIN_SERVER_DEACTIVATED_FORCE.
        output(SET_DEACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn());
        assertTrue(this.<MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut>output(IS_MAIN_SERVER_DEACTIVATED_FORCE, new MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn()).getDeactivatedForce());
        output(SET_ACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetActivatedMainServerForceIn());
        assertFalse(this.<MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut>output(IS_MAIN_SERVER_DEACTIVATED_FORCE, new MisaRiaMainServerTransmissionIsMainServerDeactivatedForceIn()).getDeactivatedForce());

        // Availability of all local microservices is one switch, read back through
        // IS_ALL_LOCAL_MICROSERVICES_AVAILABLE.
        output(SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES, new MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn());
        assertFalse(this.<MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut>output(IS_ALL_LOCAL_MICROSERVICES_AVAILABLE, new MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn()).getAvailable());
        output(SET_AVAILABLE_ALL_LOCAL_MICROSERVICES, new MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn());
        assertTrue(this.<MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableOut>output(IS_ALL_LOCAL_MICROSERVICES_AVAILABLE, new MisaRiaMainServerTransmissionIsAllLocalMicroservicesAvailableIn()).getAvailable());
    }

    /**
     * Reads the whole main configuration as a map, changes one key in a copy, and sends the full
     * map back. The new name must then appear both in the YAML file under home and in the live
     * environment state.
     */
    @Test
    void mainServerConfigurationSetIsWrittenAndTakesEffect() throws Exception {
        Map<String, String> configuration = this.<MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut>output(GET_MAIN_SERVER_CONFIGURATION_AS_MAP,
                new MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapIn()).getConfigurationMap();
        // Only mainServerName changes. Every other key is sent back with the value the server
        // reported.
        Map<String, String> changed = new HashMap<>(configuration);
        changed.put("mainServerName", "main-server-renamed");
        MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn setIn = new MisaRiaMainServerTransmissionSetMainServerConfigurationAsMapIn();
        setIn.setConfigurationMap(changed);
        output(SET_MAIN_SERVER_CONFIGURATION_AS_MAP, setIn);

        // Proves the setter persisted the change into configuration/main_configuration.yml, not
        // just into memory.
        assertTrue(Files.readString(home.resolve("configuration/main_configuration.yml")).contains("main-server-renamed"));
        Map<String, Object> state = this.<MisaRiaMainServerTransmissionGetAllEnvironmentStateOut>output(GET_ALL_ENVIRONMENT_STATE,
                new MisaRiaMainServerTransmissionGetAllEnvironmentStateIn()).getAllEnvironmentStateMap();
        // Proves the running server took the new name at once, without a restart.
        assertEquals("main-server-renamed", state.get("mainServerName"));
    }

    /**
     * Covers two refusals that arrive as global errors: an input whose doOperation flag is FALSE,
     * and an operation type paired with an input class that no function handles.
     */
    @Test
    void dispatcherRefusesDoOperationFalseAndOperationsWithoutFunction() throws Exception {
        MisaRiaMainServerTransmissionEchoIn echoIn = new MisaRiaMainServerTransmissionEchoIn();
        // The envelope is built by hand and sent through MisaRiaTransmissionClient, so the flag
        // set on the echo input reaches the server unchanged.
        MisaRiaMainServerTransmissionInput input = new MisaRiaMainServerTransmissionInput();
        input.setMisaRiaMainServerTransmissionCommandInterpreterOperationType(ECHO);
        input.setInput(echoIn);
        // Setting the flag after setInput still counts, because the envelope holds this same echo
        // input object.
        echoIn.setDoOperation(Boolean.FALSE);
        MisaRiaMainServerTransmissionOutput refused = (MisaRiaMainServerTransmissionOutput) MisaRiaTransmissionClient.send("127.0.0.1",
                TRANSMISSION_PORT, input, new MisaRiaJavaSerializerImpl(), 60_000, 10_000_000);
        // A refused operation yields a global error with no output payload, and the stack text
        // names the doOperation flag.
        assertTrue(refused.isGlobalError());
        assertNull(refused.getOutput());
        assertTrue(refused.getThrowableStackAsString().contains("caused by flag 'doOperation' is set on 'FALSE'"), refused.getThrowableStackAsString());

        // Pairs START_SERVERS_AND_ALL_MICROSERVICES_ON_START_PROCESS with a StopAllMicroservices
        // input, a combination the dispatcher has no function for.
        MisaRiaMainServerTransmissionOutput noFunction = send(TRANSMISSION_PORT, START_SERVERS_AND_ALL_MICROSERVICES_ON_START_PROCESS,
                new MisaRiaMainServerTransmissionStopAllMicroservicesIn());
        assertTrue(noFunction.isGlobalError());
        assertTrue(noFunction.getThrowableStackAsString().contains("can not find proper function to execute command"), noFunction.getThrowableStackAsString());
    }

    /**
     * Starts its own server at offset 700 (transmission 27701) so that a long
     * RESTART_ALL_MICROSERVICES holds the operation lock. A concurrent STOP_ALL_MICROSERVICES must
     * then come back empty with a reason, not as a global error. After RELEASE_ALL_LOCKS, another
     * command must run normally.
     */
    @Test
    void aLockedOperationIsRefusedWhileAnotherRunsUntilTheLocksAreReleased() throws Exception {
        Path lockHome = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-lock"), 700, true);
        try (MisaRiaMainServerProcess locking = new MisaRiaMainServerProcess(lockHome)) {
            locking.waitFor("running servers:", 60_000);
            // Runs the restart on a separate thread so the test thread can send while it is still
            // in progress. The lambda cannot throw checked exceptions, so any failure is rethrown
            // unchecked on that thread.
            Thread restart = new Thread(() -> {
                try {
                    send(27701, RESTART_ALL_MICROSERVICES, new MisaRiaMainServerTransmissionRestartAllMicroservicesIn());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            restart.start();
            // Gives the restart 300 ms to take the lock. The stop below is refused only if the
            // restart is still running when it arrives.
            Thread.sleep(300);
            MisaRiaMainServerTransmissionOutput busy = send(27701, STOP_ALL_MICROSERVICES, new MisaRiaMainServerTransmissionStopAllMicroservicesIn());
            // A lock conflict is reported through the empty flag and a reason naming both
            // operations, with the blocked one first.
            assertTrue(busy.isEmpty());
            assertTrue(busy.getEmptyReason().startsWith("can not execute command:STOP_ALL_MICROSERVICES because another operation:RESTART_ALL_MICROSERVICES"),
                    busy.getEmptyReason());

            // Releasing the locks must itself succeed while the restart may still be holding them.
            assertFalse(send(27701, RELEASE_ALL_LOCKS, new MisaRiaMainServerTransmissionReleaseAllLocksIn()).isGlobalError());
            MisaRiaMainServerTransmissionOutput released = send(27701, SET_AVAILABLE_ALL_LOCAL_MICROSERVICES,
                    new MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn());
            // After the release the command is no longer turned away as empty, which shows the
            // lock was dropped.
            assertFalse(released.isEmpty(), released.getEmptyReason());
            // Waits for the restart thread before try-with-resources stops the server, so the
            // process is not shut down in the middle of the restart.
            restart.join(60_000);
        }
    }

    /**
     * Starts a server at offset 750 with microservices, so transmission is 27751 and hello serves
     * on 27760. It checks what the server reports about the running hello process, then
     * deactivates hello and changes its configuration.
     */
    @Test
    void microserviceOperationsAnswerFromTheRunningMicroservice() throws Exception {
        Path microserviceHome = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-microservice"), 750, true);
        try (MisaRiaMainServerProcess withMicroservices = new MisaRiaMainServerProcess(microserviceHome)) {
            withMicroservices.waitFor("running servers:", 60_000);
            MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn onPortIn = new MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn();
            onPortIn.setMicroserviceName("hello");
            onPortIn.setPort(27760);
            // Hello must be reported available on its own service port 27760.
            assertTrue(this.<MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut>output(27751, IS_MICROSERVICE_AVAILABLE_ON_PORT, onPortIn).getAvailable());
            MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn runtimeIn = new MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailIn();
            runtimeIn.setMicroserviceName("hello");
            // The runtime details of the operating-system process must show the same service port
            // 27760.
            assertEquals(27760, this.<MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut>output(27751, GET_OS_PROCESS_AS_MICROSERVICE_RUNTIME_DETAILS,
                    runtimeIn).getMisaRiaCommonOSProcessAsMicroserviceRuntimeDetails().getServicePort());
            MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn propertiesIn = new MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesIn();
            propertiesIn.setMicroserviceName("hello");
            // The system properties come from the hello process itself, whose working directory
            // ends in "hello".
            assertTrue(this.<MisaRiaMainServerTransmissionGetMicroserviceSystemPropertiesOut>output(27751, GET_MICROSERVICE_SYSTEM_PROPERTIES, propertiesIn)
                    .getMicroserviceSystemProperties().getProperty("user.dir").endsWith("hello"));
            // The local microservice information list must have hello as its first entry.
            assertEquals("hello", this.<MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut>output(27751, GET_LOCAL_MICROSERVICES_INFORMATION,
                    new MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn()).getMisaRiaCommonMicroserviceAvailableStatusDetailsList().get(0).getName());

            MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn deactivateIn = new MisaRiaMainServerTransmissionSetDeactivatedMicroserviceIn();
            deactivateIn.setMicroserviceName("hello");
            // After deactivating hello, both the activation query and the list of available names
            // must leave it out.
            output(27751, SET_DEACTIVATED_MICROSERVICE, deactivateIn);
            MisaRiaMainServerTransmissionIsActivatedMicroserviceIn activatedIn = new MisaRiaMainServerTransmissionIsActivatedMicroserviceIn();
            activatedIn.setMicroserviceName("hello");
            assertFalse(this.<MisaRiaMainServerTransmissionIsActivatedMicroserviceOut>output(27751, IS_ACTIVATED_MICROSERVICE, activatedIn).getActivated());
            assertFalse(this.<MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut>output(27751, GET_NAMES_OF_AVAILABLE_MICROSERVICES,
                    new MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesIn()).getAvailableMicroservicesList().contains("hello"));

            MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn getConfigurationIn = new MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn();
            getConfigurationIn.setMicroserviceName("hello");
            // Copies the returned configuration map so one key can be changed and the whole map
            // sent back.
            Map<String, String> configuration = new HashMap<>(this.<MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut>output(27751,
                    GET_MICROSERVICE_CONFIGURATION_AS_MAP, getConfigurationIn).getConfigurationMap());
            // Only jvmOptions changes. The other keys go back with the values the server reported.
            configuration.put("jvmOptions", "-Xmx96m");
            MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn setConfigurationIn = new MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn();
            setConfigurationIn.setMicroserviceName("hello");
            setConfigurationIn.setConfigurationMap(configuration);
            output(27751, SET_MICROSERVICE_CONFIGURATION_AS_MAP, setConfigurationIn);
            MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn configurationIn = new MisaRiaMainServerTransmissionGetMicroserviceConfigurationIn();
            configurationIn.setMicroserviceName("hello");
            // Reads the configuration back as a typed object, which shows the map setter reached
            // the same stored configuration.
            assertEquals("-Xmx96m", this.<MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut>output(27751, GET_MICROSERVICE_CONFIGURATION, configurationIn)
                    .getMisaRiaMicroserviceConfiguration().getJvmOptions());
        }
    }

    /**
     * Starts its own server at offset 250 (transmission 27251) because SERVER_QUIT ends the
     * process. The quit command must answer without a global error, and the process must then exit
     * with code 0 within the wait.
     */
    @Test
    void serverQuitEndsTheProcess() throws Exception {
        Path quitHome = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-quit"), 250, false);
        try (MisaRiaMainServerProcess quitting = new MisaRiaMainServerProcess(quitHome)) {
            quitting.waitFor("running servers:", 30_000);
            MisaRiaMainServerTransmissionOutput output = send(27251, SERVER_QUIT, new MisaRiaMainServerTransmissionServerQuitIn());
            assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
            assertEquals(0, quitting.waitForExit(30_000));
        }
    }
}
