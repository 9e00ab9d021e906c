/*
 * Runs MisaRiaServletServerImpl in-process against the compiled classes of the example page
 * microservice on a fixed port. It checks that a second start is harmless, that the page is
 * served, the thread and session counters, the two-step stop, and a restart of the same instance.
 * The servlet class comes through a URLClassLoader over the page's classes directory, with the
 * test's loader as parent, handed to the server before the first start. tearDown force-stops the
 * server and closes the loader even after a midway failure; the null checks cover a failure before
 * either was assigned.
 */
package com.misaria.impl.server.servlet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MisaRiaServletServerImplTest {

    private static final int PORT = 27310;

    @TempDir
    Path baseDirectory;

    private URLClassLoader classLoader;

    private MisaRiaServletServerImpl server;

    @AfterEach
    void tearDown() throws Exception {
        if (server != null) {
            server.beginStopForce();
        }
        if (classLoader != null) {
            classLoader.close();
        }
    }

    @Test
    void servesTheExamplePageAndRestarts() throws Exception {
        // Resolved from the parent of the working directory, so the test finds the example classes
        // only when run from the module directory next to "example".
        File pageDirectory = Path.of(System.getProperty("user.dir")).getParent()
                .resolve("example").resolve("home").resolve("microservices").resolve("page").toFile();
        classLoader = new URLClassLoader(new URL[]{new File(pageDirectory, "classes").toURI().toURL()},
                MisaRiaServletServerImplTest.class.getClassLoader());
        // 20 is the figure later reported by getMaxAvailableThreads. The map binds "/" to the
        // example servlet class, which must be loadable through classLoader.
        server = new MisaRiaServletServerImpl("page-servlet", "127.0.0.1", PORT, 20, true, baseDirectory.toFile(), pageDirectory,
                "page", Map.of("/", "com.example.page.PageServlet"));
        server.setClassLoader(classLoader);

        server.start();
        // Calling start on a running server must not fail or disturb it; the page is still served
        // afterwards.
        server.start();
        assertTrue(server.isRunning());
        assertPage();
        assertEquals(0, server.getActiveSessions());
        assertTrue(server.getActiveThreads() >= 0 && server.getActiveThreads() <= server.getMaxAvailableThreads());
        assertEquals(20, server.getMaxAvailableThreads());

        // beginStop followed by commitStop must leave the server stopped, with no sessions left.
        server.beginStop();
        server.commitStop();
        assertFalse(server.isRunning());
        assertEquals(0, server.getActiveSessions());

        // The same instance restarts after a full stop, and commitStop alone stops it again.
        server.start();
        assertPage();
        server.commitStop();
        assertFalse(server.isRunning());
    }

    /**
     * A fresh client per call. The response must be HTML (the Content-Type starts with text/html)
     * with the page's exact body.
     */
    private static void assertPage() throws Exception {
        HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + "/page/"))
                .timeout(Duration.ofSeconds(10)).GET().build();
        HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertEquals("<html><body>page</body></html>", response.body());
    }
}
