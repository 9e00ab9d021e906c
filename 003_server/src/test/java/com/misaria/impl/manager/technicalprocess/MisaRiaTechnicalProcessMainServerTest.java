/*
 * Starts a real main server on a temporary copy of the example home, with one technical process
 * entry appended to its configuration. Over the transmission port it then checks that the process
 * is listed, configured, running as a child of the server, takes written input and reports unknown
 * names, and finally that quitting the server ends it. The static home and mainServer fields are
 * set once in startMainServer and shared by the three ordered tests. catter() and execute() both
 * go through output(), which sends one request, fails on a global error, then casts the payload.
 * The quit test must stay last, since no server is left running after it.
 */
package com.misaria.impl.manager.technicalprocess;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetTechnicalProcessNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut;
import com.misaria.common.technical.operation.MisaRiaCommonOperationOnTechnicalSummary;
import com.misaria.common.technical.runtime.MisaRiaCommonOSProcessAsTechnicalRuntimeDetail;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import static com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A technical process ("catter", running cat) configured in a copy of the example home, asked for and driven over the
 * main server's transmission port (27561). The tests run in order; the last one quits the main server.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MisaRiaTechnicalProcessMainServerTest {

    private static Path home;

    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        // The returned path is the server's home; later steps resolve the configuration file and
        // the logs directory under it.
        home = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-technical"), 560, false);
        // APPEND adds a top-level technicalProcesses list to the end of the copied YAML. This must
        // happen before the server is constructed so the entry is read at start.
        Files.writeString(home.resolve("configuration/main_configuration.yml"), "technicalProcesses:\n  - name: catter\n    commandLine: cat\n",
                StandardOpenOption.APPEND);
        mainServer = new MisaRiaMainServerProcess(home);
        // Blocks until the console shows "running servers:" (up to 30 s), so the transmission
        // requests below do not race the server's startup.
        mainServer.waitFor("running servers:", 30_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    @Test
    @Order(1)
    void namesConfigurationAndRuntimeDetailsComeFromTheRunningProcess() throws Exception {
        // A one-element array is expected, so the copied home must not already define other
        // technical processes besides the appended "catter".
        assertArrayEquals(new String[]{"catter"}, this.<MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut>output(GET_TECHNICAL_PROCESS_NAMES,
                new MisaRiaMainServerTransmissionGetTechnicalProcessNamesIn()).getTechnicalProcessNames());
        MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn configurationIn = new MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn();
        configurationIn.setTechnicalName("catter");
        assertEquals("cat", this.<MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut>output(GET_TECHNICAL_PROCESS_CONFIGURATION,
                configurationIn).getMisaRiaTechnicalConfiguration().getCommandLine());
        MisaRiaCommonOSProcessAsTechnicalRuntimeDetail catter = catter();
        assertTrue(catter.isRunning());
        // children() yields only direct children of the main server's OS process. A match proves
        // the pid reported over transmission is a cat the server launched itself.
        assertTrue(mainServer.process().toHandle().children().anyMatch(child -> child.pid() == catter.getProcessId()));
    }

    @Test
    @Order(2)
    void executeCommandWritesToTheProcessAndAnUnknownNameIsReported() throws Exception {
        // The summary's result text is the failure message, so a failed write shows the server's
        // reason.
        MisaRiaCommonOperationOnTechnicalSummary written = execute("catter", "hello technical");
        assertFalse(written.isError(), written.getResult());
        // cat copies its stdin to stdout, and the test expects that output in
        // logs/technical_catter.log under the home.
        Path log = home.resolve("logs/technical_catter.log");
        // Polls every 50 ms for up to 10 s, because the line reaches the log asynchronously. The
        // exists check comes first because Files.readString throws when the file is missing.
        long end = System.currentTimeMillis() + 10_000;
        while (!(Files.exists(log) && Files.readString(log).contains("hello technical")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Re-reads after the loop, so a timeout ends in an assertion failure instead of passing
        // silently.
        assertTrue(Files.readString(log).contains("hello technical"));

        // output() already asserts there is no global error, so an unknown name must come back as
        // an error inside the summary, with this exact text.
        MisaRiaCommonOperationOnTechnicalSummary unknown = execute("unknown", "hello");
        assertTrue(unknown.isError());
        assertEquals("technical process:unknown is not configured", unknown.getResult());
    }

    @Test
    @Order(3)
    void serverQuitEndsTheTechnicalProcess() throws Exception {
        // The pid is read before quitting, because once the server exits nothing answers on the
        // transmission port.
        long pid = catter().getProcessId();
        mainServer.type("serverQuit");
        // Exit status 0 is expected within 30 s of typing the quit command on the console.
        assertEquals(0, mainServer.waitForExit(30_000));
        // The server's shutdown must also end its cat child within 10 s.
        MisaRiaMainServerProcess.assertEnded(pid, 10_000);
    }

    /**
     * Map.get gives null when the map has no "catter" key; callers then fail on the first method
     * call.
     */
    private MisaRiaCommonOSProcessAsTechnicalRuntimeDetail catter() throws Exception {
        return this.<MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut>output(GET_OS_PROCESS_AS_TECHNICAL_RUNTIME_DETAIL_MAP,
                new MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapIn()).getMisaRiaCommonOSProcessAsTechnicalRuntimeDetailMap().get("catter");
    }

    /**
     * Builds the request from both arguments. Errors such as an unknown name arrive in the
     * returned summary, not as exceptions.
     */
    private MisaRiaCommonOperationOnTechnicalSummary execute(String name, String command) throws Exception {
        MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn in = new MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn();
        in.setTechnicalProcessName(name);
        in.setCommand(command);
        return this.<MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut>output(EXECUTE_COMMAND_ON_TECHNICAL_PROCESS, in)
                .getMisaRiaCommonOperationOnTechnicalSummary();
    }

    /**
     * T is erased, so the cast is unchecked here. A wrong type argument surfaces as a
     * ClassCastException at the call site, where the result is used as the explicit type.
     */
    @SuppressWarnings("unchecked")
    private <T> T output(MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType, MisaRiaMainServerTransmissionBaseInTO in)
            throws Exception {
        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(27561, operationType, in);
        // The message carries the remote stack trace as text, so a server-side failure is readable
        // in the test report.
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        return (T) output.getOutput();
    }
}
