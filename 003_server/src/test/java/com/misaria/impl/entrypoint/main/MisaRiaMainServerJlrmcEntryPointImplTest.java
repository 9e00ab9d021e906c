/*
 * Integration test of the main server's JLRMC entry point, run against a real main server process
 * started from a temporary copy of the example home. Before the process starts, the zone YAML is
 * appended to its configuration. Requests to the hello microservice go two ways: wrapped as
 * serialized bytes in a transmission EXECUTE command, or sent as an object straight to the JLRMC
 * port. The tests share one server, so any test that changes its state restores it in a finally
 * block. The repository test also starts a second server in the same zone.
 */
package com.misaria.impl.entrypoint.main;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionExecuteIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetActivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionExecuteOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut;
import com.misaria.common.communication.execute.MisaRiaExecuteRequest;
import com.misaria.common.communication.execute.MisaRiaExecuteResponse;
import com.misaria.common.communication.execute.MisaRiaMainServerExecuteRequest;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.EXECUTE;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICES_CURRENT_REPOSITORY;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_AVAILABLE_ALL_LOCAL_MICROSERVICES;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_ACTIVATED_MAIN_SERVER_FORCE;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_DEACTIVATED_MAIN_SERVER_FORCE;
import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the example home with its microservices on ports 27400..27449: transmission 27401, information 27402, JLRMC 27403,
 * hello on 27410; main-server-2 of the same zone, with hello alone, takes ports 27450..27499.
 */
class MisaRiaMainServerJlrmcEntryPointImplTest {

    /**
     * Transmission port of the shared server; the class comment gives it as 27401 for offset 400.
     */
    private static final int TRANSMISSION_PORT = 27401;

    /**
     * JLRMC port of the shared server; executeOverJlrmc connects here, and the forced-deactivation
     * test expects this port to refuse connections.
     */
    private static final int JLRMC_PORT = 27403;

    /**
     * YAML text appended to main_configuration.yml of both homes. Each entry's ports match one
     * server of this test: main-server-1 is the shared server (offset 400) and main-server-2 is
     * the second home (offset 450). Its queue ports, 27404 and 27454, show up in the repository
     * each server reports for its peer.
     */
    private static final String ZONE = "mainServersInZone:\n"
            + "  - {name: main-server-1, ip: 127.0.0.1, jlrmcPort: 27403, queuePort: 27404, transmissionPort: 27401, informationPort: 27402}\n"
            + "  - {name: main-server-2, ip: 127.0.0.1, jlrmcPort: 27453, queuePort: 27454, transmissionPort: 27451, informationPort: 27452}\n";

    /**
     * Packs a MisaRiaExecuteRequest into the byte array an EXECUTE command carries, decodes the
     * response bytes, and serves as the codec for direct JLRMC calls.
     */
    private static final MisaRiaSerializer SERIALIZER = new MisaRiaJavaSerializerImpl();

    /**
     * Started once for the whole class and stopped after all tests, so any state a test changes
     * must be set back for the tests that follow.
     */
    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        // Copies the example home into a fresh temp directory at port offset 400, appends the
        // zone, and launches the process from that home.
        mainServer = new MisaRiaMainServerProcess(joinZone(MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-jlrmc"), 400, true)));
        // The tests assume the ports accept connections once the process prints the "running
        // servers:" marker.
        mainServer.waitFor("running servers:", 60_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        // Stops the shared process after the last test.
        mainServer.close();
    }

    /**
     * Appends ZONE to the home's main configuration and returns the same home, so the call can be
     * nested inside the process constructor.
     */
    private static Path joinZone(Path home) throws Exception {
        Path configuration = home.resolve("configuration/main_configuration.yml");
        Files.writeString(configuration, Files.readString(configuration) + ZONE);
        return home;
    }

    /**
     * Sends one command to the shared server's transmission port. A global error fails the test,
     * with the server's stack trace as the message, so callers only ever get a usable output.
     */
    private static MisaRiaMainServerTransmissionOutput send(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                                            MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(TRANSMISSION_PORT, operationType, in);
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return output;
    }

    /**
     * Routes a request through the transmission EXECUTE command, always to the hello microservice.
     * The request travels as serialized bytes, and the reply bytes are decoded back into a
     * MisaRiaExecuteResponse.
     */
    private static MisaRiaExecuteResponse executeOverTransmission(MisaRiaExecuteRequest request) throws Exception {
        MisaRiaMainServerTransmissionExecuteIn in = new MisaRiaMainServerTransmissionExecuteIn();
        in.setMicroserviceName("hello");
        in.setMisaRiaInputParameterAsByteArray(SERIALIZER.serialize(request));
        MisaRiaMainServerTransmissionExecuteOut out = (MisaRiaMainServerTransmissionExecuteOut) send(EXECUTE, in).getOutput();
        return (MisaRiaExecuteResponse) SERIALIZER.deserialize(out.getMisaRiaOutputParameterAsByteArray());
    }

    /**
     * Skips the transmission command layer and sends a MisaRiaMainServerExecuteRequest holding the
     * target microservice name and the serialized request straight to the JLRMC port. The reply
     * comes back as a deserialized object and is cast.
     */
    private static MisaRiaExecuteResponse executeOverJlrmc(String microserviceName, MisaRiaExecuteRequest request) throws Exception {
        return (MisaRiaExecuteResponse) MisaRiaTransmissionClient.send("127.0.0.1", JLRMC_PORT,
                new MisaRiaMainServerExecuteRequest(microserviceName, SERIALIZER.serialize(request)), SERIALIZER, 60_000, 10_000_000);
    }

    /**
     * Sends the same call (bean helloService, method hello, argument world) by both routes, and
     * each must return "hello world" with no error flag.
     */
    @Test
    void executeRunsTheRemoteBeanOverTheTransmissionAndTheJlrmcPort() throws Exception {
        MisaRiaExecuteResponse overTransmission = executeOverTransmission(new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertFalse(overTransmission.isError(), overTransmission.getErrorMessage());
        assertEquals("hello world", overTransmission.getResult());

        MisaRiaExecuteResponse overJlrmc = executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertFalse(overJlrmc.isError(), overJlrmc.getErrorMessage());
        assertEquals("hello world", overJlrmc.getResult());
    }

    /**
     * Bad targets come back as error responses, not exceptions. The bean message is matched in
     * full, the method message only by its "method:goodbye " prefix, and the microservice message
     * by substring.
     */
    @Test
    void anUnknownBeanMethodOrMicroserviceComesBackAsAnError() throws Exception {
        MisaRiaExecuteResponse unknownBean = executeOverTransmission(new MisaRiaExecuteRequest("noSuchService", "hello", "world"));
        assertTrue(unknownBean.isError());
        assertEquals("bean:noSuchService not found", unknownBean.getErrorMessage());

        MisaRiaExecuteResponse unknownMethod = executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "goodbye", "world"));
        assertTrue(unknownMethod.isError());
        assertTrue(unknownMethod.getErrorMessage().startsWith("method:goodbye "), unknownMethod.getErrorMessage());

        MisaRiaExecuteResponse unknownMicroservice = executeOverJlrmc("nothing", new MisaRiaExecuteRequest("helloService", "hello", "world"));
        assertTrue(unknownMicroservice.isError());
        assertTrue(unknownMicroservice.getErrorMessage().contains("microservice not found"), unknownMicroservice.getErrorMessage());
    }

    /**
     * Forced deactivation must close the JLRMC listener, so a plain socket connect fails with
     * ConnectException. The finally block reactivates even if that assertion fails, so later tests
     * are not left with a closed port. The last call shows the port serves requests again
     * afterwards.
     */
    @Test
    void theJlrmcPortRefusesConnectionsWhileTheMainServerIsDeactivatedByForce() throws Exception {
        send(SET_DEACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn());
        try {
            assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", JLRMC_PORT).close());
        } finally {
            send(SET_ACTIVATED_MAIN_SERVER_FORCE, new MisaRiaMainServerTransmissionSetActivatedMainServerForceIn());
        }
        assertEquals("hello again", executeOverJlrmc("hello", new MisaRiaExecuteRequest("helloService", "hello", "again")).getResult());
    }

    @Test
    void theHealthcheckAnswers503WhileTheLocalMicroservicesAreUnavailable() throws Exception {
        // Asks the information port (27402) for the health of hello's JLRMC port 27410. The answer
        // must go from 200 to 503 while all local microservices are marked unavailable, and back
        // to 200 once availability is restored in the finally block.
        assertEquals(200, MisaRiaMainServerInformationEntryPointImplTest.get(27402, "/healthcheck/microservice/hello/jlrmc/27410").statusCode());
        send(SET_UNAVAILABLE_ALL_LOCAL_MICROSERVICES, new MisaRiaMainServerTransmissionSetUnavailableAllLocalMicroservicesIn());
        try {
            assertEquals(503, MisaRiaMainServerInformationEntryPointImplTest.get(27402, "/healthcheck/microservice/hello/jlrmc/27410").statusCode());
        } finally {
            send(SET_AVAILABLE_ALL_LOCAL_MICROSERVICES, new MisaRiaMainServerTransmissionSetAvailableAllLocalMicroservicesIn());
        }
        assertEquals(200, MisaRiaMainServerInformationEntryPointImplTest.get(27402, "/healthcheck/microservice/hello/jlrmc/27410").statusCode());
    }

    /**
     * Starts main-server-2 at offset 450 with only the hello microservice (ports 27450..27499).
     * Each server then reports hello on both servers of the zone and page on main-server-1 alone.
     */
    @Test
    void theCurrentRepositoryListsTheMicroservicesOfBothMainServersOfTheZone() throws Exception {
        // Joins the same zone as the first server, so each server's zone list names the other as a
        // peer.
        Path secondHome = joinZone(MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-zone"), 450, "hello"));
        Path configuration = secondHome.resolve("configuration/main_configuration.yml");
        // The copied home still names itself main-server-1. Swapping the mainServerName value
        // makes it take the second zone entry. The appended zone lines use "name:" rather than
        // "mainServerName:", so the replacement cannot hit them.
        Files.writeString(configuration, Files.readString(configuration).replaceFirst("mainServerName: main-server-1", "mainServerName: main-server-2"));
        // Try-with-resources stops the second process even when an assertion fails, so its ports
        // do not outlive the test.
        try (MisaRiaMainServerProcess second = new MisaRiaMainServerProcess(secondHome)) {
            second.waitFor("running servers:", 60_000);
            // Only the keys hello and page are allowed: hello runs on both servers and page only
            // on the first.
            Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> first = repository(TRANSMISSION_PORT);
            assertEquals(Set.of("hello", "page"), first.keySet());
            // Each entry reads address:jlrmc/queue/transmission/information. The server's own
            // entry comes first with queue port 0, while the peer entry carries the queue port
            // from ZONE, for example 27454 for main-server-2.
            assertEquals(List.of("127.0.0.1:27403/0/27401/27402", "127.0.0.1:27453/27454/27451/27452"), connections(first.get("hello")));
            assertEquals(List.of("127.0.0.1:27403/0/27401/27402"), connections(first.get("page")));
            // The second server, asked on its own transmission port 27451, must give the mirror
            // image: its own entry first with queue 0, then main-server-1 with queue 27404.
            Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> secondRepository = repository(27451);
            assertEquals(List.of("127.0.0.1:27453/0/27451/27452", "127.0.0.1:27403/27404/27401/27402"), connections(secondRepository.get("hello")));
            // The second home runs only hello, so page reaches it solely through the peer
            // main-server-1.
            assertEquals(List.of("127.0.0.1:27403/27404/27401/27402"), connections(secondRepository.get("page")));
        }
    }

    /**
     * Fetches the microservice-to-connections map from whichever server listens on the given
     * transmission port. The send helper is fixed to the shared server's port, which is why this
     * method calls the process send directly.
     */
    private static Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> repository(int transmissionPort) throws Exception {
        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(transmissionPort, GET_MICROSERVICES_CURRENT_REPOSITORY,
                new MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryIn());
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return ((MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut) output.getOutput()).getMisaRiaCommonMicroserviceRepositoryConnectionDetailsMap();
    }

    private static List<String> connections(List<MisaRiaCommonBalancerConnectionToServerConfiguration> connections) {
        return connections.stream().map(connection -> connection.getAddress() + ":" + connection.getJlrmcPort() + "/" + connection.getQueuePort() + "/"
                + connection.getTransmissionPort() + "/" + connection.getInformationPort()).toList();
    }
}
