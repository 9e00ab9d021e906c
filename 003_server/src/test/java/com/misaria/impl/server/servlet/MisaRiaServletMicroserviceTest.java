/*
 * Runs the example SERVLET microservice "page" end to end under a real main server started once
 * for the class. Four ordered tests share that server and the static pid, which is updated
 * whenever a test replaces the process. The first reads page's row from the console "show" command
 * and checks the page, health checks, context redirect and transmission report. The second
 * restarts page and checks that each of these moved to the other port. The third blanks the
 * context name through a get/set configuration round trip, and the fourth stops page. All HTTP
 * requests go through get, which targets 127.0.0.1.
 */
package com.misaria.impl.server.servlet;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.starter.main.MisaRiaMainServerProcess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The example SERVLET microservice "page" run by a main server started on a copy of the example home (transmission
 * port 27541, information port 27542; page serves on 27550, or on 27553 after a restart). The tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MisaRiaServletMicroserviceTest {

    private static final int INFORMATION_PORT = 27542;

    private static MisaRiaMainServerProcess mainServer;

    /**
     * Id of the current page process: set from the show row in test 1 and replaced after the
     * restart in test 2, so later tests can assert the old process ended.
     */
    private static long pid;

    @BeforeAll
    static void startMainServer() throws Exception {
        mainServer = new MisaRiaMainServerProcess(MisaRiaMainServerProcess.copyExampleHome(Files.createTempDirectory("misaria-servlet"), 540, "page"));
        mainServer.waitFor("running servers:", 30_000);
    }

    @AfterAll
    static void stopMainServer() throws Exception {
        mainServer.close();
    }

    @Test
    @Order(1)
    void pageStartsWithTheMainServerAnswersAndIsReported() throws Exception {
        // Matches one table row with space-padded cells and captures the pid. For example, "| page
        // | SERVLET | RUNNING | 4242 | 27550 | 27552 |" gives group(1) = "4242". The text searched
        // is the console output returned once "| page " appears.
        Matcher row = Pattern.compile("\\| page +\\| SERVLET +\\| RUNNING +\\| (\\d+) +\\| 27550 +\\| 27552 +\\|")
                .matcher(mainServer.typeAndWaitFor("show", "| page ", 10_000));
        // On a mismatch, the full console output becomes the failure message.
        assertTrue(row.find(), mainServer.output());
        pid = Long.parseLong(row.group(1));
        assertPage(27550);
        // Health checks are addressed by service port: the port page listens on gives 200, the
        // other configured port gives 503.
        assertEquals(200, get(INFORMATION_PORT, "/healthcheck/microservice/page/http/27550").statusCode());
        assertEquals(503, get(INFORMATION_PORT, "/healthcheck/microservice/page/http/27553").statusCode());
        // Before any restart, the context redirect must point at the first service port.
        assertRedirect(27550);

        MisaRiaMainServerTransmissionOutput output = MisaRiaMainServerProcess.send(27541,
                MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_LOCAL_MICROSERVICES_INFORMATION,
                new MisaRiaMainServerTransmissionGetLocalMicroservicesInformationIn());
        assertFalse(output.isGlobalError(), output.getThrowableStackAsString());
        List<MisaRiaCommonMicroserviceHealthCheckStatusDetail> details = ((MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut)
                output.getOutput()).getMisaRiaCommonMicroserviceAvailableStatusDetailsList();
        // Exactly one local microservice is expected, so "page" must be the only one the copied
        // home runs.
        assertEquals(1, details.size());
        MisaRiaCommonMicroserviceHealthCheckStatusDetail page = details.get(0);
        assertEquals("page", page.getName());
        assertEquals(MisaRiaCommonMicroserviceType.SERVLET, page.getMisaRiaCommonMicroserviceType());
        assertEquals(50, page.getServletMaxThreads());
        // Active threads may vary with load, so only the range 0 to the 50-thread maximum is
        // asserted.
        assertTrue(page.getServletActiveThreads() >= 0 && page.getServletActiveThreads() <= 50, String.valueOf(page.getServletActiveThreads()));
        assertEquals(0, page.getActiveSessions());
        assertTrue(page.isAvailable());
    }

    @Test
    @Order(2)
    void appRestartMovesPageToItsOtherPort() throws Exception {
        // Returns console output once the restart line appears, waiting up to 30 s.
        String restarted = mainServer.typeAndWaitFor("appRestart page", "restarted with pid:", 30_000);
        // The trailing newline anchors the port, so a longer number starting with 27553 would not
        // match. The \d+ group captures the new pid.
        Matcher started = Pattern.compile("microservice:page: restarted with pid:(\\d+) on service port:27553\n").matcher(restarted);
        assertTrue(started.find(), restarted);
        // The old pid must be gone before it is overwritten with the new one.
        MisaRiaMainServerProcess.assertEnded(pid, 10_000);
        pid = Long.parseLong(started.group(1));
        assertPage(27553);
        // Nothing listens on the old port, so the HTTP client fails to connect instead of getting
        // a response.
        assertThrows(ConnectException.class, () -> get(27550, "/page/"));
        assertEquals(200, get(INFORMATION_PORT, "/healthcheck/microservice/page/http/27553").statusCode());
        // After the restart, the 200 and 503 answers swap between the two ports.
        assertEquals(503, get(INFORMATION_PORT, "/healthcheck/microservice/page/http/27550").statusCode());
        assertRedirect(27553);
    }

    @Test
    @Order(3)
    @SuppressWarnings("unchecked")
    void theContextLookupPassesOverARootContext() throws Exception {
        MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn getConfigurationIn = new MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapIn();
        getConfigurationIn.setMicroserviceName("page");
        // The configuration is copied into a HashMap so it can be changed whatever map type the
        // transmission returned. Raw Map types are used, hence the unchecked suppression on this
        // method.
        Map configuration = new HashMap<>(((MisaRiaMainServerTransmissionGetMicroserviceConfigurationAsMapOut) MisaRiaMainServerProcess.send(27541,
                MisaRiaMainServerTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_CONFIGURATION_AS_MAP, getConfigurationIn).getOutput()).getConfigurationMap());
        // The nested servletServer map is copied too before its contextName is replaced with an
        // empty string.
        Map servletServer = new HashMap<>((Map) configuration.get("servletServer"));
        servletServer.put("contextName", "");
        configuration.put("servletServer", servletServer);
        MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn setConfigurationIn = new MisaRiaMainServerTransmissionSetMicroserviceConfigurationAsMapIn();
        setConfigurationIn.setMicroserviceName("page");
        setConfigurationIn.setConfigurationMap(configuration);
        MisaRiaMainServerProcess.send(27541, MisaRiaMainServerTransmissionCommandInterpreterOperationType.SET_MICROSERVICE_CONFIGURATION_AS_MAP, setConfigurationIn);
        // With the context name blanked, the lookup by "page" must no longer find the
        // microservice.
        HttpResponse<String> redirect = get(INFORMATION_PORT, "/redirect/context/page");
        assertEquals(404, redirect.statusCode());
        // The body is the message as a quoted JSON string, quotes included.
        assertEquals("\"Cannot find microservice by context name: page.\"", redirect.body());
    }

    @Test
    @Order(4)
    void appStopEndsPage() throws Exception {
        // Waits up to 30 s for the stop line before checking that the process ended.
        mainServer.typeAndWaitFor("appStop page", "microservice:page: stopped", 30_000);
        MisaRiaMainServerProcess.assertEnded(pid, 10_000);
        assertThrows(ConnectException.class, () -> get(27553, "/page/"));
        // Once stopped, the health check answers 404, not the 503 given while page ran on the
        // other port.
        assertEquals(404, get(INFORMATION_PORT, "/healthcheck/microservice/page/http/27553").statusCode());
    }

    /**
     * Fetches /page/ on the given port and expects the exact body of the example page.
     */
    private static void assertPage(int port) throws Exception {
        HttpResponse<String> page = get(port, "/page/");
        assertEquals(200, page.statusCode());
        assertEquals("<html><body>page</body></html>", page.body());
    }

    /**
     * Expects a 302 from the information port whose Location points at /page/ on the given port.
     * orElse(null) turns a missing header into an assertion failure rather than an exception.
     */
    private static void assertRedirect(int port) throws Exception {
        HttpResponse<String> redirect = get(INFORMATION_PORT, "/redirect/context/page");
        assertEquals(302, redirect.statusCode());
        assertEquals("http://127.0.0.1:" + port + "/page/", redirect.headers().firstValue("Location").orElse(null));
    }

    /**
     * A new client is built on each call. The connect timeout is 5 s and the whole request is
     * limited to 10 s; a refused connection surfaces as ConnectException.
     */
    private static HttpResponse<String> get(int port, String path) throws Exception {
        return HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + port + path)).timeout(Duration.ofSeconds(10)).GET().build(), HttpResponse.BodyHandlers.ofString());
    }
}
