/*
 * Drives one external main server process through its console for the whole class. Each test types
 * commands with type or typeAndWaitFor and checks the lines that come back. The helpers showHello,
 * runningPid and startedPid turn the show table and the start or restart lines into cells and
 * process ids. The main server and its home are static state shared by all nine tests, so their
 * numbered order matters: each test expects hello to be running on a known service port. Process
 * ids read from the console are checked against the operating system through ProcessHandle.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.misaria.starter.main.MisaRiaMainServerProcess.assertEnded;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The console jobs on the example NATIVE microservice "hello", typed at one main server started on a copy of the example
 * home (main server ports 27501..27503, hello 27510..27515). The tests run in order, each leaves hello running, and
 * the last one quits the main server. Unknown names, "already running" and busy ports are covered at the manager level
 * by MisaRiaMicroserviceProcessManagerImplTest.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MisaRiaMicroserviceProcessManagerImplConsoleTest {

    /**
     * Timeout handed to every console wait and to the wait for the main server to exit.
     */
    private static final long WAIT = 30_000;

    private static Path home;

    private static MisaRiaMainServerProcess mainServer;

    @BeforeAll
    static void startMainServer() throws Exception {
        home = MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-console"), 500, "hello");
        mainServer = new MisaRiaMainServerProcess(home);
        // Nothing is typed until this started line appears, so commands never reach a console that
        // is still booting.
        mainServer.waitFor("running servers:", WAIT);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    @Test
    @Order(1)
    void showListsHelloStartedWithTheMainServerAsItsChildJvm() throws Exception {
        // hello came up together with the main server, on its primary service port 27510, without
        // any appStart being typed.
        long pid = runningPid(27510);
        // The pid read from the show table must be a direct child of the main server's JVM
        // process.
        assertTrue(mainServer.process().toHandle().children().anyMatch(child -> child.pid() == pid));
    }

    @Test
    @Order(2)
    void appStopEndsTheProcess() throws Exception {
        long pid = runningPid(27510);
        mainServer.typeAndWaitFor("appStop hello", "microservice:hello: stopped", WAIT);
        assertEnded(pid, 10_000);
        // Once hello is stopped, the pid cell and both port cells of its row read "-".
        assertArrayEquals(new String[]{"hello", "NATIVE", "STOPPED", "-", "-", "-"}, showHello());
    }

    @Test
    @Order(3)
    void appStartStartsANewProcess() throws Exception {
        // The new pid is read from the started line and must be the one show then lists as running
        // on 27510.
        long pid = startedPid(mainServer.typeAndWaitFor("appStart hello", "started with pid:", WAIT), 27510);
        assertEquals(pid, runningPid(27510));
    }

    @Test
    @Order(4)
    void appStopForceDestroysTheProcessAndAppStartWithoutNamesStartsAllNew() throws Exception {
        long pid = runningPid(27510);
        // The force-stop line names the destroyed pid, so the expected text is built from the pid
        // read just before.
        mainServer.typeAndWaitFor("appStopForce hello", "microservice:hello: stopped force, process:" + pid + " destroyed", WAIT);
        assertEnded(pid, 10_000);
        assertEquals("STOPPED", showHello()[2]);

        // The bare appStart is followed by an empty line, and hello is then expected back on its
        // primary port 27510.
        mainServer.type("appStart");
        long newPid = startedPid(mainServer.typeAndWaitFor("", "started with pid:", WAIT), 27510);
        assertEquals(newPid, runningPid(27510));
    }

    @Test
    @Order(5)
    void appRestartWithANameMovesHelloToItsOtherPorts() throws Exception {
        long pid = runningPid(27510);
        // Restarting from the primary ports lands hello on the other service port 27513, as the
        // started line checked below confirms.
        String restarted = mainServer.typeAndWaitFor("appRestart hello", "restarted with pid:", WAIT);
        assertTrue(restarted.contains("microservice:hello is stopping its old process:" + pid), restarted);
        assertEnded(pid, 10_000);
        assertEquals(startedPid(restarted, 27513), runningPid(27513));
    }

    @Test
    @Order(6)
    void appRestartMenuRestartsTheChosenNumber() throws Exception {
        long pid = runningPid(27513);
        // The menu holds 0 for all and 1 for hello, the only running application, so typing 1
        // moves hello from 27513 back to 27510.
        mainServer.typeAndWaitFor("appRestart", "available commands to restart based on running application:\n0:all\n1:hello\n", WAIT);
        long newPid = startedPid(mainServer.typeAndWaitFor("1", "restarted with pid:", WAIT), 27510);
        assertEnded(pid, 10_000);
        assertEquals(newPid, runningPid(27510));
    }

    @Test
    @Order(7)
    void appRestartRefusesNamesAndNumbersThatAreNotRunning() throws Exception {
        long pid = runningPid(27510);
        // A name that is not running is refused with a message, and index 2 is out of range
        // because the menu holds only 0 and 1; in both cases the same pid keeps running.
        mainServer.typeAndWaitFor("appRestart unknown", "application names policytype to restart are not equals to given started application names", WAIT);
        mainServer.type("appRestart");
        mainServer.typeAndWaitFor("2", "index:2 of application is out of range", WAIT);
        assertEquals(pid, runningPid(27510));
    }

    @Test
    @Order(8)
    void appRemoveStopsHelloAndDeletesItsFolder() throws Exception {
        long pid = runningPid(27510);
        mainServer.typeAndWaitFor("appRemove hello", "microservice:hello: removed", WAIT);
        assertEnded(pid, 10_000);
        assertFalse(Files.exists(home.resolve("microservices/hello")));
        assertTrue(mainServer.typeAndWaitFor("show", "microservices:", WAIT).contains("microservices: none"));

        // The folder is copied back and hello is started again, so the last test still finds it
        // running on 27510.
        MisaRiaMainServerProcess.copyExampleHome(home, 500, "hello");
        startedPid(mainServer.typeAndWaitFor("appStart hello", "started with pid:", WAIT), 27510);
    }

    @Test
    @Order(9)
    void serverQuitStopsHelloBeforeTheMainServerEnds() throws Exception {
        long pid = runningPid(27510);
        mainServer.type("serverQuit");
        assertEquals(0, mainServer.waitForExit(WAIT));
        String output = mainServer.output();
        // lastIndexOf picks the stop line written during the quit and skips those from earlier
        // tests. That line must fall between the quit start and quit end lines, which shows hello
        // is stopped before the main server finishes quitting.
        int stopped = output.lastIndexOf("microservice:hello: stopped\n");
        assertTrue(stopped > output.lastIndexOf("start quit safely...")
                && stopped < output.lastIndexOf("command 'quit safely' has been executed correctly"), output);
        assertEnded(pid, 10_000);
    }

    /**
     * The cells of hello's row in the microservices summary that `show` prints.
     */
    private static String[] showHello() throws Exception {
        String shown = mainServer.typeAndWaitFor("show", "| hello ", WAIT);
        // Adding 1 skips the leading pipe, so the first split cell is the name, and the row ends
        // at the first "|\n" after it. For "| hello | NATIVE | RUNNING | 4242 | 27510 | 27512 |"
        // the cells are hello, NATIVE, RUNNING, 4242, 27510 and 27512.
        String row = shown.substring(shown.indexOf("| hello ") + 1);
        String[] cells = row.substring(0, row.indexOf("|\n")).split("\\|");
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i].trim();
        }
        return cells;
    }

    private static long runningPid(int servicePort) throws Exception {
        String[] cells = showHello();
        // The pid cell is compared with itself, so any pid passes, while the other five cells must
        // match exactly. The transmission port is the service port plus two, so 27510 gives 27512.
        // The parsed pid must also belong to a live process.
        assertArrayEquals(new String[]{"hello", "NATIVE", "RUNNING", cells[3], String.valueOf(servicePort), String.valueOf(servicePort + 2)}, cells);
        long pid = Long.parseLong(cells[3]);
        assertTrue(ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false));
        return pid;
    }

    private static long startedPid(String output, int servicePort) {
        // The optional "re" group lets one pattern read both started and restarted lines, which is
        // why the pid is group 2. The port must match exactly and be followed by a newline.
        Matcher matcher = Pattern.compile("microservice:hello: (re)?started with pid:(\\d+) on service port:" + servicePort + "\n").matcher(output);
        assertTrue(matcher.find(), output);
        return Long.parseLong(matcher.group(2));
    }
}
