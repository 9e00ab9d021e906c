/*
 * Drives MisaRiaTechnicalProcessManagerImpl in-process, without a server. Each test points
 * misaria.home at a JUnit temp directory, installs a hand-built main configuration in the
 * MisaRiaMainServerContainer singleton, and constructs a fresh manager. The configuration declares
 * two processes: cat, which keeps running and reads stdin, and true, which exits at once. One test
 * can thus cover writing to a live process, an unknown name, a process that ended on its own,
 * summary printing and stop. tearDown stops the manager and restores the previous property and
 * container configuration, so later tests in the same JVM see their old state.
 */
package com.misaria.impl.manager.technicalprocess;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;
import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaTechnicalProcessManagerImplTest {

    /**
     * Upper bound for waitUntil, in milliseconds (10 s).
     */
    private static final long WAIT_IN_MILLIS = 10000;

    @TempDir
    Path home;

    /**
     * Captured in setUp so tearDown can put the property back; null means it was unset.
     */
    private String previousHome;

    private MisaRiaMainServerConfiguration previousConfiguration;

    private MisaRiaTechnicalProcessManagerImpl manager;

    /**
     * Manager output goes into an in-memory buffer that is never read, keeping test logs quiet.
     */
    private final PrintStream printStream = new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8);

    @BeforeEach
    void setUp() throws Exception {
        previousHome = System.getProperty("misaria.home");
        // Both previous values must be captured before anything is overwritten, or tearDown would
        // restore the test's own values.
        previousConfiguration = MisaRiaMainServerContainer.getInstance().getMisaRiaMainServerConfiguration();
        System.setProperty("misaria.home", home.toString());
        // Installed before the manager is created and queried, so getTechnicalNames sees exactly
        // the two processes from configurationMap.
        MisaRiaMainServerConfigurationUtil.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationMap(
                configurationMap());
        manager = new MisaRiaTechnicalProcessManagerImpl();
    }

    @AfterEach
    void tearDown() throws Exception {
        // The test already calls stop, so this second call requires stop to tolerate an already
        // stopped manager. It also ends processes left running when an assertion fails midway.
        manager.stop(printStream);
        // System.setProperty throws NullPointerException on a null value, so an originally absent
        // property is cleared instead.
        if (previousHome == null) {
            System.clearProperty("misaria.home");
        } else {
            System.setProperty("misaria.home", previousHome);
        }
        MisaRiaMainServerContainer.getInstance().setMisaRiaMainServerConfiguration(previousConfiguration);
    }

    @Test
    void startsWritesToAndStopsTechnicalProcesses() throws Exception {
        // The expected order "catter", "exiter" is the insertion order of the technicalProcesses
        // list built in configurationMap.
        assertArrayEquals(new String[]{"catter", "exiter"}, manager.getTechnicalNames());
        assertEquals("cat", manager.getTechnicalConfiguration("catter").getCommandLine());
        // An unconfigured name yields null rather than an exception.
        assertNull(manager.getTechnicalConfiguration("unknown"));

        manager.start(printStream);

        MisaRiaOSProcessAsTechnicalRuntimeDetail catter = manager.getMisaRiaOSProcessAsTechnicalRuntimeDetailMap().get("catter");
        assertNotNull(catter);
        assertEquals("cat", catter.getCommandLine());
        assertTrue(catter.isRunning());
        assertTrue(catter.getProcessId() > 0);

        MisaRiaOperationOnTechnicalSummary written = manager.executeCommand("catter", "hello technical", printStream);
        assertFalse(written.isError(), written.getResult());
        assertEquals("catter", written.getTechnicalProcessName());
        assertEquals("hello technical", written.getCommand());
        // Output of cat lands in logs/technical_<name>.log under misaria.home, which setUp pointed
        // at the temp directory.
        Path log = home.resolve("logs").resolve("technical_catter.log");
        assertTrue(waitUntil(() -> Files.exists(log) && Files.readString(log).contains("hello technical")),
                "the command line did not arrive in the process output");

        MisaRiaOperationOnTechnicalSummary unknown = manager.executeCommand("unknown", "hello", printStream);
        assertTrue(unknown.isError());
        assertEquals("unknown", unknown.getTechnicalProcessName());

        // "true" exits immediately with status 0. The manager notices asynchronously, so the test
        // polls until the runtime detail reports it as not running.
        assertTrue(waitUntil(() -> !manager.getMisaRiaOSProcessAsTechnicalRuntimeDetailMap().get("exiter").isRunning()),
                "the process that exits by itself is still reported as running");
        // Writing to a process that has ended must come back as an error summary.
        MisaRiaOperationOnTechnicalSummary onExited = manager.executeCommand("exiter", "hello", printStream);
        assertTrue(onExited.isError());

        ByteArrayOutputStream summaryOutput = new ByteArrayOutputStream();
        manager.printRunningProcessesSummary(new PrintStream(summaryOutput, true, StandardCharsets.UTF_8));
        String summary = summaryOutput.toString(StandardCharsets.UTF_8);
        // The summary must mention both the running process's name and its pid; the whole text is
        // the failure message.
        assertTrue(summary.contains("catter") && summary.contains(String.valueOf(catter.getProcessId())), summary);

        manager.stop(printStream);

        // ProcessHandle.of is empty once no such process exists; orElse(false) counts that as
        // ended.
        assertFalse(ProcessHandle.of(catter.getProcessId()).map(ProcessHandle::isAlive).orElse(false));
        assertFalse(manager.getMisaRiaOSProcessAsTechnicalRuntimeDetailMap().get("catter").isRunning());
        // Runtime details stay in the map after stop, with running false, and commands to them are
        // refused.
        assertTrue(manager.executeCommand("catter", "hello", printStream).isError());
    }

    /**
     * LinkedHashMap keeps insertion order. Only the technicalProcesses list carries values the
     * test asserts on; the other entries fill the rest of the configuration.
     */
    private static Map<String, Object> configurationMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mainServerName", "main");
        map.put("location", "test");
        map.put("ZONE", Map.of("name", "zone"));
        map.put("loadBalancerSettings", Map.of("externalNodePeersStartCheckDelayInMillis", 1000));
        map.put("servers", new ArrayList<>());
        map.put("maxRequestSizeInBytes", 1024);
        map.put("maxResponseSizeInBytes", 1024);
        map.put("binaryProtocolBufferSizeInBytes", 1024);
        map.put("microservicesPortRange", Map.of("firstPort", 1, "lastPort", 2));
        List<Map<String, Object>> technicalProcesses = new ArrayList<>();
        technicalProcesses.add(Map.of("name", "catter", "commandLine", "cat"));
        technicalProcesses.add(Map.of("name", "exiter", "commandLine", "true"));
        map.put("technicalProcesses", technicalProcesses);
        return map;
    }

    /**
     * Checks every 50 ms until the condition holds or WAIT_IN_MILLIS passes. The final check after
     * the deadline counts a condition that became true during the last sleep. Exceptions thrown by
     * the condition propagate to the test.
     */
    private static boolean waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_IN_MILLIS;
        while (System.currentTimeMillis() < end) {
            if (condition.isMet()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.isMet();
    }

    /**
     * A custom interface instead of Supplier, because the conditions call Files.readString, which
     * throws the checked IOException.
     */
    private interface Condition {

        boolean isMet() throws Exception;
    }
}
