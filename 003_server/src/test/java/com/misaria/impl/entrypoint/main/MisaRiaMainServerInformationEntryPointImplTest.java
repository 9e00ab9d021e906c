/*
 * Integration tests against a real main server process, started once from a temporary copy of the
 * example home and closed after all tests. Three tests call its information port over HTTP and one
 * through the transmission client with Java serialization; all check status codes and bodies of a
 * server that runs no microservices. One test starts a second main server whose zone list names
 * the first server and a third that is never started. The last test builds an information entry
 * point inside the test JVM, where the main server is not initialized, and checks it before and
 * after the entry point starts.
 */
package com.misaria.impl.entrypoint.main;

import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationInput;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationOutput;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetRunningMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainServerInformationBaseInTO;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetAvailableMicroservicesOut;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetRunningMicroservicesOut;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.server.jnative.MisaRiaNativeServerImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.singleton.manager.MisaRiaSingletonManager;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaMainServerInformationEntryPointImplTest {

    /**
     * The shared server answers both HTTP and binary information requests on this port.
     */
    private static final int INFORMATION_PORT = 27262;

    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        Path home = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-information"), 260, false);
        mainServer = new MisaRiaMainServerProcess(home);
        // Waiting for this console line, for up to 30 seconds, makes every test run against a
        // server that has finished starting.
        mainServer.waitFor("running servers:", 30_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    /**
     * A new client for every call keeps the requests independent, and the body is read as a string
     * so the assertions can match JSON text.
     */
    static HttpResponse<String> get(int port, String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path)).GET().build(),
                HttpResponse.BodyHandlers.ofString());
    }

    static MisaRiaMainServerInformationOutput send(int port, MisaRiaMainServerInformationCommandInterpreterOperationType operationType,
                                                   MisaRiaMainServerInformationBaseInTO in) throws Exception {
        // Every request goes out with doOperation set to true, and the caller's input object is
        // changed in place.
        in.setDoOperation(Boolean.TRUE);
        MisaRiaMainServerInformationInput input = new MisaRiaMainServerInformationInput();
        input.setMisaRiaMainServerInformationCommandInterpreterOperationType(operationType);
        input.setInput(in);
        return (MisaRiaMainServerInformationOutput) MisaRiaTransmissionClient.send("127.0.0.1", port, input,
                new MisaRiaJavaSerializerImpl(), 30_000, 10_000_000);
    }

    @Test
    void mainServerEndpointsAnswerFromTheServerState() throws Exception {
        // Each of these paths only needs to answer 200, and the path is the assertion message so a
        // failure names it.
        for (String path : new String[]{"/getSystemCpuLoad", "/getSystemMemory", "/getEventLog", "/getAllEnvironmentState",
                "/getAvailableAllLocalMicroservices", "/getMainServerInformation"}) {
            assertEquals(200, get(INFORMATION_PORT, path).statusCode(), path);
        }
        HttpResponse<String> nodeInfo = get(INFORMATION_PORT, "/nodeInfo");
        assertEquals(200, nodeInfo.statusCode());
        // The JSON is checked by substring, so field order does not matter, but the pair must
        // appear with no space around the colon.
        assertTrue(nodeInfo.body().contains("\"name\":\"main-server-1\""), nodeInfo.body());
        assertTrue(nodeInfo.body().contains("\"zone\":\"zone-1\""), nodeInfo.body());
    }

    @Test
    void microserviceEndpointsAnswerWithoutMicroservices() throws Exception {
        for (String path : new String[]{"/availableMicroservices", "/runningMicroservices", "/listMicroservices", "/getLocalMicroservicesInformation"}) {
            HttpResponse<String> response = get(INFORMATION_PORT, path);
            assertEquals(200, response.statusCode(), path);
            // Each body must be exactly an empty JSON array, since the server runs no
            // microservices.
            assertEquals("[]", response.body(), path);
        }
        // A health check for an unknown microservice and a favicon request both get 404 rather
        // than an error.
        assertEquals(404, get(INFORMATION_PORT, "/healthcheck/microservice/missing/jlrmc/1").statusCode());
        assertEquals(404, get(INFORMATION_PORT, "/favicon.ico").statusCode());
    }

    @Test
    void wrongArgumentsGet400AndUnknownPathsGet404() throws Exception {
        // An argument this operation does not accept gives 400 with the message as a JSON string.
        HttpResponse<String> wrongArguments = get(INFORMATION_PORT, "/getOSProcessAsMicroserviceRuntimeDetails/x");
        assertEquals(400, wrongArguments.statusCode());
        assertEquals("\"Wrong command arguments.\"", wrongArguments.body());
        HttpResponse<String> unknown = get(INFORMATION_PORT, "/unknownPath");
        assertEquals(404, unknown.statusCode());
        assertTrue(unknown.body().contains("can not find proper function"), unknown.body());
    }

    @Test
    void binaryOperationsAnswerAClient() throws Exception {
        MisaRiaMainServerInformationOutput running = send(INFORMATION_PORT,
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_RUNNING_MICROSERVICES, new MisaRiaMainServerInformationGetRunningMicroservicesIn());
        // isGlobalError is checked first, with the server's stack trace as the message, so a
        // server-side failure shows its cause instead of a cast or null error further down.
        assertFalse(running.isGlobalError(), running.getThrowableStackAsString());
        assertTrue(((MisaRiaMainServerInformationGetRunningMicroservicesOut) running.getOutput()).getRunningMicroservicesList().isEmpty());
        MisaRiaMainServerInformationOutput available = send(INFORMATION_PORT,
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_AVAILABLE_MICROSERVICES, new MisaRiaMainServerInformationGetAvailableMicroservicesIn());
        assertTrue(((MisaRiaMainServerInformationGetAvailableMicroservicesOut) available.getOutput()).getAvailableMicroservicesList().isEmpty());
        MisaRiaMainServerInformationOutput configuration = send(INFORMATION_PORT,
                MisaRiaMainServerInformationCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP, new MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn());
        // The configuration map returns the server name from the copied YAML file.
        assertEquals("main-server-1", ((MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut) configuration.getOutput()).getConfigurationMap().get("mainServerName"));
    }

    @Test
    void aSecondMainServerInTheZoneSeesTheFirstAsPeer() throws Exception {
        Path secondHome = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-peer"), 270, false);
        Path configuration = secondHome.resolve("configuration/main_configuration.yml");
        // The copy is renamed to main-server-2 and given a zone list. main-server-1 points at the
        // shared server's information port, and main-server-3 points at ports no test starts, so
        // the environment state must report true and false.
        Files.writeString(configuration, Files.readString(configuration).replace("main-server-1", "main-server-2")
                + "mainServersInZone:\n  - {name: main-server-1, ip: 127.0.0.1, jlrmcPort: 27263, queuePort: 27264, transmissionPort: 27261, informationPort: "
                + INFORMATION_PORT + "}\n  - {name: main-server-3, ip: 127.0.0.1, jlrmcPort: 27293, queuePort: 27294, transmissionPort: 27291, informationPort: 27292}\n");
        // try-with-resources closes the second process even when an assertion fails, so it never
        // outlives the test.
        try (MisaRiaMainServerProcess second = new MisaRiaMainServerProcess(secondHome)) {
            second.waitFor("running servers:", 30_000);
            HttpResponse<String> nodeInfo = get(27272, "/nodeInfo");
            assertEquals(200, nodeInfo.statusCode());
            assertTrue(nodeInfo.body().contains("main-server-1"), nodeInfo.body());
            HttpResponse<String> state = get(27272, "/getAllEnvironmentState");
            assertTrue(state.body().contains("\"main-server-1\":true"), state.body());
            assertTrue(state.body().contains("\"main-server-3\":false"), state.body());
        }
    }

    @Test
    void anEntryPointNotStartedClosesTheConnectionAndTheUninitializedServerReportsItsRefusal() throws Exception {
        // Initializes the MAIN singletons inside the test JVM without loading any configuration,
        // which gives the uninitialized state the last assertion expects.
        MisaRiaSingletonManager.initialize(MisaRiaServerType.MAIN);
        MisaRiaMainServerInformationEntryPointImpl entryPoint = new MisaRiaMainServerInformationEntryPointImpl(new MisaRiaJavaSerializerImpl(), 1_000_000);
        // Two threads are enough for the two requests, which run one after the other.
        MisaRiaNativeServerImpl information = new MisaRiaNativeServerImpl("information", MisaRiaEntryPointType.INFORMATION, "127.0.0.1", 27299, 2, true,
                entryPoint);
        information.start();
        try {
            // Before the entry point starts, the native server closes each connection without a
            // reply, which the HTTP client reports as an IOException.
            assertThrows(IOException.class, () -> get(27299, "/getSystemCpuLoad"));
            entryPoint.start();
            // Once started, the entry point answers on the same port but refuses with 500, because
            // the main server was never initialized in this JVM.
            HttpResponse<String> refused = get(27299, "/getSystemCpuLoad");
            assertEquals(500, refused.statusCode());
            assertTrue(refused.body().contains("can not execute command because main server is not initialized yet"), refused.body());
        } finally {
            // commitStop in finally releases the port and the pool even when an assertion fails.
            information.commitStop();
        }
    }
}
