/*
 * Tests the process manager inside the test JVM, with no main server process. Each test builds a
 * fresh temporary home holding hello compiled from the example source and a small main
 * configuration. It then points the global misaria.home property, main server container and
 * serializer at it and creates a new manager. The lifecycle test takes hello through start, a
 * refused second start, restart, stop, force stop and remove, checking state, pids and ports after
 * each step. The second test covers unknown names and busy ports, and the third distributes a zip
 * built in memory in two parts. After each test every process is force-stopped, the manager
 * stopped and the global values put back, so no child JVM or configuration leaks into the next
 * test.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.common.communication.execute.MisaRiaExecuteRequest;
import com.misaria.common.communication.execute.MisaRiaExecuteResponse;
import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.state.MisaRiaMicroserviceState;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the example NATIVE microservice "hello" from a copy of the example home, on ports 27100..27189 (microservices)
 * and 27190..27199 (main server port checks).
 */
class MisaRiaMicroserviceProcessManagerImplTest {

    private static final String HELLO = "hello";

    /**
     * These relative paths resolve against the working directory, so the test expects to run from
     * a module folder with the example and 004_example folders beside it.
     */
    private static final Path EXAMPLE_MICROSERVICE_DIRECTORY = Paths.get("..", "example", "home", "microservices", HELLO);

    private static final Path HELLO_SERVICE_SOURCE = Paths.get("..", "004_example", "src", "main", "java", "com", "example", "hello",
            "HelloService.java");

    /**
     * The only server is the transmission one on 27190. Microservices take ports from 27100 to
     * 27189, and hello's primary service port 27100 is the first of them.
     */
    private static final String MAIN_CONFIGURATION = String.join("\n",
            "mainServerName: test-main-server",
            "location: test",
            "ZONE:",
            "  name: test-zone",
            "loadBalancerSettings:",
            "  externalNodePeersStartCheckDelayInMillis: 1000",
            "servers:",
            "  - name: transmission",
            "    entryPointType: TRANSMISSION",
            "    port: 27190",
            "    maxThreads: 2",
            "maxRequestSizeInBytes: 1048576",
            "maxResponseSizeInBytes: 1048576",
            "binaryProtocolBufferSizeInBytes: 65536",
            "microservicesPortRange:",
            "  firstPort: 27100",
            "  lastPort: 27189",
            "");

    @TempDir
    Path home;

    /**
     * This field and the two below keep the values that prepareHome overwrites, so stopEverything
     * can put them back. The system property and both container singletons outlive a single test.
     */
    private String previousHome;

    private MisaRiaMainServerConfiguration previousMainServerConfiguration;

    private MisaRiaSerializer previousSerializer;

    /**
     * Everything the manager prints during a test collects here and is appended to failure
     * messages, so a failing assert shows that output.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private final PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);

    private MisaRiaMicroserviceProcessManagerImpl manager;

    @BeforeEach
    void prepareHome() throws Exception {
        Path microserviceDirectory = home.resolve("microservices").resolve(HELLO);
        // hello's classes are compiled from source on every run instead of being copied.
        Files.createDirectories(microserviceDirectory.resolve("classes"));
        Files.copy(EXAMPLE_MICROSERVICE_DIRECTORY.resolve("configuration.yml"), microserviceDirectory.resolve("configuration.yml"));
        JavaCompiler javaCompiler = ToolProvider.getSystemJavaCompiler();
        // run returns 0 only when compilation succeeded, and null streams mean the standard ones.
        // getSystemJavaCompiler returns null on a runtime without a compiler, so the test needs a
        // JDK.
        assertEquals(0, javaCompiler.run(null, null, null, "-d", microserviceDirectory.resolve("classes").toString(),
                HELLO_SERVICE_SOURCE.toString()));
        Files.createDirectories(home.resolve("configuration"));
        Files.writeString(home.resolve("configuration").resolve("main_configuration.yml"), MAIN_CONFIGURATION);

        previousHome = System.getProperty("misaria.home");
        previousMainServerConfiguration = MisaRiaMainServerContainer.getInstance().getMisaRiaMainServerConfiguration();
        previousSerializer = MisaRiaSystemContainer.getInstance().getMisaRiaSerializer();
        System.setProperty("misaria.home", home.toString());
        // Runs after misaria.home is set, so the configuration is loaded with the temporary home
        // in place.
        MisaRiaMainServerConfigurationUtil.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationMap(
                MisaRiaMainServerConfigurationUtil.loadMainServerConfigurationMap());
        MisaRiaSystemContainer.getInstance().setMisaRiaSerializer(new MisaRiaJavaSerializerImpl());
        // Created only after the configuration and serializer are in place.
        manager = new MisaRiaMicroserviceProcessManagerImpl();
    }

    @AfterEach
    void stopEverything() throws Exception {
        // Force-stopping before stopping the manager ends any child process still running when a
        // test fails midway.
        manager.stopForceAllProcesses(null);
        manager.stop(null);
        if (previousHome == null) {
            System.clearProperty("misaria.home");
        } else {
            System.setProperty("misaria.home", previousHome);
        }
        MisaRiaMainServerContainer.getInstance().setMisaRiaMainServerConfiguration(previousMainServerConfiguration);
        MisaRiaSystemContainer.getInstance().setMisaRiaSerializer(previousSerializer);
    }

    @Test
    void startsStopsStopsForceRestartsAndRemovesTheExampleMicroservice() throws Exception {
        // The port check and the manager start both come before any process operation.
        manager.checkMicroservicesPortsConfiguration(out);
        manager.start(out);

        MisaRiaOperationOnMicroserviceSummary summary = manager.startNewProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        assertEquals(MisaRiaMicroserviceState.RUNNING, getState());
        // The first start uses the primary ports: service port 27100 and transmission port 27102,
        // two above it.
        MisaRiaOSProcessAsMicroserviceRuntimeDetail detail = manager.getMisaRiaOSProcessAsMicroserviceRuntimeDetails(HELLO);
        assertTrue(detail.isRunning());
        assertTrue(detail.isPrimaryPort());
        assertEquals(27100, detail.getServicePort());
        assertEquals(27102, detail.getTransmissionPort());
        long firstProcessId = detail.getProcessId();
        assertEquals(Set.of("helloService"), manager.getMicroserviceRemotelyServicesNames(HELLO));
        assertTrue(manager.isMicroserviceAvailableOnPort(HELLO, 27100, null));
        // The service port answers a direct request: helloService's hello method given "world"
        // returns "hello world".
        assertEquals("hello world", ((MisaRiaExecuteResponse) MisaRiaTransmissionClient.send("127.0.0.1", 27100,
                new MisaRiaExecuteRequest("helloService", "hello", "world"), new MisaRiaJavaSerializerImpl(), 5000, 1024)).getResult());
        assertEquals(1, manager.getLocalMicroservicesInformation().size());
        // The child process writes its log to logs/microservice.log inside hello's own folder.
        assertTrue(Files.exists(home.resolve("microservices").resolve(HELLO).resolve("logs").resolve("microservice.log")));

        // A second start of a running microservice fails, with the error reported under that name.
        summary = manager.startNewProcessesByNames(out, new String[]{HELLO});
        assertTrue(summary.isError());
        assertEquals("microservice is already running", summary.getMicroserviceResultMap().get(HELLO));

        // Restarting switches to the non-primary port set, service port 27103, with a new pid, and
        // the old process has already ended when restart returns.
        summary = manager.restartProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        detail = manager.getMisaRiaOSProcessAsMicroserviceRuntimeDetails(HELLO);
        assertFalse(detail.isPrimaryPort());
        assertEquals(27103, detail.getServicePort());
        assertNotEquals(firstProcessId, detail.getProcessId());
        assertFalse(isAlive(firstProcessId));
        long secondProcessId = detail.getProcessId();

        // A plain stop reports "stopped", sets the state to STOPPED and ends the process.
        summary = manager.stopProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        assertEquals("stopped", summary.getMicroserviceResultMap().get(HELLO));
        assertEquals(MisaRiaMicroserviceState.STOPPED, getState());
        assertFalse(isAlive(secondProcessId));

        // A stopped microservice can be started again. Its pid is read before the force stop so
        // the check afterwards can confirm that this process has ended.
        summary = manager.startNewProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        long thirdProcessId = manager.getMisaRiaOSProcessAsMicroserviceRuntimeDetails(HELLO).getProcessId();
        summary = manager.stopForceProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        assertEquals(MisaRiaMicroserviceState.STOPPED, getState());
        assertFalse(isAlive(thirdProcessId));

        // Removal deletes the folder and drops hello from the information map.
        summary = manager.removeProcessesByNames(out, new String[]{HELLO});
        assertFalse(summary.isError(), summary.getThrowableAsString() + output);
        assertEquals("removed", summary.getMicroserviceResultMap().get(HELLO));
        assertFalse(Files.exists(home.resolve("microservices").resolve(HELLO)));
        assertFalse(manager.getMisaRiaProcessInformationDetailMap().containsKey(HELLO));
    }

    @Test
    void reportsUnknownNamesAndRefusesBusyPorts() throws Exception {
        // All five operations run before any check, and each must report the unknown name as an
        // error.
        for (MisaRiaOperationOnMicroserviceSummary summary : Arrays.asList(
                manager.startNewProcessesByNames(out, new String[]{"unknown"}),
                manager.stopProcessesByNames(out, new String[]{"unknown"}),
                manager.stopForceProcessesByNames(out, new String[]{"unknown"}),
                manager.restartProcessesByNames(out, new String[]{"unknown"}),
                manager.removeProcessesByNames(out, new String[]{"unknown"}))) {
            assertTrue(summary.isError());
            assertEquals("microservice not found", summary.getMicroserviceResultMap().get("unknown"));
        }

        // 27102 is hello's primary transmission port. While it is held, the configuration check
        // throws an exception naming that port, and start returns an error, leaving hello STOPPED,
        // instead of throwing.
        try (ServerSocket busy = bind(27102)) {
            MisaRiaProcessManagerException exception = assertThrows(MisaRiaProcessManagerException.class,
                    () -> manager.checkMicroservicesPortsConfiguration(out));
            assertEquals("port:27102 of microservice:hello is not free", exception.getMessage());
            MisaRiaOperationOnMicroserviceSummary summary = manager.startNewProcessesByNames(out, new String[]{HELLO});
            assertTrue(summary.isError());
            assertEquals("port:27102 is not free", summary.getMicroserviceResultMap().get(HELLO));
            assertEquals(MisaRiaMicroserviceState.STOPPED, getState());
        }

        // 27150 lies inside the microservices range and is refused although nothing binds it.
        // 27195 is refused while the socket below holds it, and 27196 passes.
        assertThrows(MisaRiaProcessManagerException.class, () -> manager.checkMainServersPortsConfiguration(27150));
        try (ServerSocket busy = bind(27195)) {
            assertThrows(MisaRiaProcessManagerException.class, () -> manager.checkMainServersPortsConfiguration(27195));
        }
        manager.checkMainServersPortsConfiguration(27196);
    }

    @Test
    void distributesAZipSentInPartsAsANewMicroservice() throws Exception {
        // The zip holds configuration.yml and an empty lib/ directory entry but no classes, which
        // is enough for a distribution that is never started.
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(zipBytes)) {
            zipOutputStream.putNextEntry(new ZipEntry("configuration.yml"));
            zipOutputStream.write(Files.readAllBytes(EXAMPLE_MICROSERVICE_DIRECTORY.resolve("configuration.yml")));
            zipOutputStream.closeEntry();
            zipOutputStream.putNextEntry(new ZipEntry("lib/"));
            zipOutputStream.closeEntry();
        }
        byte[] zip = zipBytes.toByteArray();
        // The halves split at length/2 rounded down, so the second part gets the odd byte.
        byte[] firstPart = Arrays.copyOfRange(zip, 0, zip.length / 2);
        byte[] secondPart = Arrays.copyOfRange(zip, zip.length / 2, zip.length);

        assertFalse(manager.startProcessDistribution("session-1", (long) zip.length, "hello2", out).isError());
        // Only part 2 is sent in session-1, so finishing must report part 1 as missing.
        assertFalse(manager.savePartZipFileForProcessDistribution("session-1", "hello2", 2, secondPart, out).isError());
        MisaRiaOperationOnMicroserviceSummary summary = manager.finishProcessDistribution("session-1", "hello2", out);
        assertTrue(summary.isError());
        assertEquals("part:1 is missing", summary.getMicroserviceResultMap().get("hello2"));
        // The failed finish leaves no folder for hello2.
        assertFalse(Files.exists(home.resolve("microservices").resolve("hello2")));

        // A new session id with the same name succeeds once both parts have arrived.
        assertFalse(manager.startProcessDistribution("session-2", (long) zip.length, "hello2", out).isError());
        assertFalse(manager.savePartZipFileForProcessDistribution("session-2", "hello2", 1, firstPart, out).isError());
        assertFalse(manager.savePartZipFileForProcessDistribution("session-2", "hello2", 2, secondPart, out).isError());
        summary = manager.finishProcessDistribution("session-2", "hello2", out);
        assertFalse(summary.isError(), summary.getThrowableAsString());
        assertTrue(Files.isRegularFile(home.resolve("microservices").resolve("hello2").resolve("configuration.yml")));
        // A finished distribution is registered but left STOPPED.
        assertEquals(MisaRiaMicroserviceState.STOPPED,
                manager.getMisaRiaProcessInformationDetailMap().get("hello2").getCurrentMisaRiaProcessState());
        // hello2's primary port 27106 follows the ports 27100..27105 that hello holds.
        assertEquals(27106, manager.getJVMProcessConfiguration("hello2").getPrimaryPort());

        // A distribution under a name that already has a microservice is refused at the start,
        // before any part is sent.
        summary = manager.startProcessDistribution("session-3", 10L, HELLO, out);
        assertTrue(summary.isError());
        assertTrue(summary.getMicroserviceResultMap().get(HELLO).endsWith("already exists"));
    }

    private MisaRiaMicroserviceState getState() {
        // Reads hello's current state from the manager's information map.
        return manager.getMisaRiaProcessInformationDetailMap().get(HELLO).getCurrentMisaRiaProcessState();
    }

    private static boolean isAlive(long processId) {
        // An id with no matching process gives an empty Optional, which counts as not alive.
        return ProcessHandle.of(processId).map(ProcessHandle::isAlive).orElse(false);
    }

    private static ServerSocket bind(int port) throws Exception {
        // Binds explicitly to 127.0.0.1. Callers close the socket with try-with-resources, which
        // frees the port again.
        ServerSocket serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        return serverSocket;
    }
}
