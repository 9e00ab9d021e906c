/*
 * End-to-end tests that start the main server as a child process, each on its own copy of the
 * example home. Each test uses a distinct port offset (200, 210, 220, 230), so the shifted 270xx
 * ports never overlap. Each test waits for the startup summary before typing, then checks console
 * replies, exit codes and shutdown messages; try-with-resources kills anything still running.
 */
package com.misaria.starter.main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.ServerSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaMainServerStarterTest {

    /**
     * The exact bracketed command list that the console prints in both its help reply and its
     * error reply.
     */
    private static final String COMMANDS = "[serverStart][serverQuit][serverQuitForce][appStart][appRestart][appStop][appStopForce][appRemove][show]";

    @TempDir
    Path home;

    @Test
    void startPrintsTheSummariesListensAndAnswersTheConsoleUntilServerQuit() throws Exception {
        MisaRiaMainServerProcess.copyExampleHome(home, 200, false);
        try (MisaRiaMainServerProcess mainServer = new MisaRiaMainServerProcess(home)) {
            String started = mainServer.waitFor("running servers:", 30_000);
            assertTrue(started.contains("running technical processes:"), started);
            // Opening a socket proves the shifted ports (27001 and 27002 plus 200) are listening;
            // a refused connection throws and fails the test.
            new Socket("127.0.0.1", 27201).close();
            new Socket("127.0.0.1", 27202).close();

            mainServer.type("help");
            mainServer.type("?");
            mainServer.type("unknownWord");
            mainServer.type("show");
            String answers = mainServer.waitFor("not recognized command:unknownWord,command must be one of follow: " + COMMANDS, 10_000);
            // "help" and "?" must each print the command list, so its last occurrence lies after
            // its first.
            assertTrue(answers.lastIndexOf("available commands: " + COMMANDS) > answers.indexOf("available commands: " + COMMANDS), answers);
            // The "show" reply lists the transmission server on its shifted port.
            mainServer.waitFor("transmission | TRANSMISSION | 27201", 10_000);

            mainServer.type("serverQuit");
            assertEquals(0, mainServer.waitForExit(30_000));
            assertTrue(mainServer.output().contains("command 'quit safely' has been executed correctly"), mainServer.output());
        }
    }

    @Test
    void serverQuitForceEndsTheProcess() throws Exception {
        MisaRiaMainServerProcess.copyExampleHome(home, 210, false);
        try (MisaRiaMainServerProcess mainServer = new MisaRiaMainServerProcess(home)) {
            mainServer.waitFor("running servers:", 30_000);
            mainServer.type("serverQuitForce");
            assertEquals(0, mainServer.waitForExit(30_000));
            assertTrue(mainServer.output().contains("command 'quit force' has been executed correctly"), mainServer.output());
        }
    }

    @Test
    void endingTheProcessFromOutsideRunsTheForcedQuit() throws Exception {
        MisaRiaMainServerProcess.copyExampleHome(home, 220, false);
        try (MisaRiaMainServerProcess mainServer = new MisaRiaMainServerProcess(home)) {
            mainServer.waitFor("running servers:", 30_000);
            mainServer.type("help");
            mainServer.waitFor("available commands: ", 10_000);
            // destroy asks for a normal termination, so the child's shutdown hooks run, unlike the
            // forced kill in close.
            mainServer.process().toHandle().destroy();
            // Only the ending is awaited; the exit code is not checked here.
            mainServer.waitForExit(30_000);
            assertTrue(mainServer.output().contains("external exit command called"), mainServer.output());
        }
    }

    @Test
    void aConfiguredPortInUseStopsTheStart() throws Exception {
        MisaRiaMainServerProcess.copyExampleHome(home, 230, false);
        // Occupies port 27232 (27032 plus 230) on loopback before the server starts. The resources
        // close in reverse order, so the server is killed before the port is freed.
        try (ServerSocket busy = new ServerSocket(27232, 1, InetAddress.getByName("127.0.0.1"));
             MisaRiaMainServerProcess mainServer = new MisaRiaMainServerProcess(home)) {
            // The start must fail with exit code 1 and name the busy port in its output.
            assertEquals(1, mainServer.waitForExit(30_000));
            assertTrue(mainServer.output().contains("port:27232 for server defined by index:1 is not available because"), mainServer.output());
        }
    }
}
