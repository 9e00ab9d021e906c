/*
 * Runs the main server's start class as a child JVM on the current classpath and reads its merged
 * stdout and stderr into a shared buffer on a daemon thread. Tests type console lines into stdin
 * and poll that buffer for expected text. Static helpers build the home first: they copy the
 * example home without logs, temp and unselected microservices, and move every 270xx port in yml
 * files by an offset so each offset gets its own port range. The order of use is copy the home,
 * construct, wait for the startup text, type, then waitForExit or close.
 */
package com.misaria.starter.main;

import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionInput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.MisaRiaMainServerTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;
import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Runs the main server's start class in a JVM of its own, as the README does, on a copy of the example home whose
 * ports are moved by an offset; the console is driven through stdin and read from stdout.
 */
public class MisaRiaMainServerProcess implements AutoCloseable {

    private final Process process;

    private final Writer console;

    /**
     * StringBuffer is synchronized, so the reader thread can append while the test thread calls
     * indexOf and toString. It keeps everything the process printed for its whole life.
     */
    private final StringBuffer output = new StringBuffer();

    public MisaRiaMainServerProcess(Path home) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                MisaRiaMainServerStarter.class.getName(), home.toString());
        // With stderr merged into stdout, the single reader thread drains both streams, so the
        // child cannot stall on a full stderr pipe.
        processBuilder.redirectErrorStream(true);
        process = processBuilder.start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    output.append(line).append('\n');
                }
            } catch (IOException e) {
                // A read failure is written into the buffer, so a later waitFor timeout shows it
                // in its message.
                output.append(e).append('\n');
            }
        });
        // As a daemon, the reader thread never keeps the test JVM alive; the loop ends at end of
        // stream once the child exits.
        reader.setDaemon(true);
        reader.start();
    }

    public static Path exampleHome() {
        // Expects the working directory to be a module directory that has a sibling
        // "example/home".
        return Path.of(System.getProperty("user.dir")).getParent().resolve("example").resolve("home");
    }

    public static Path copyExampleHome(Path target, int portOffset, boolean withMicroservices) throws IOException {
        // True keeps the "hello" and "page" microservices; false passes no names, so every
        // microservice directory is left out.
        return withMicroservices ? copyExampleHome(target, portOffset, "hello", "page") : copyExampleHome(target, portOffset);
    }

    /**
     * Copies the example home with only the named example microservices.
     */
    public static Path copyExampleHome(Path target, int portOffset, String... microservices) throws IOException {
        Path source = exampleHome();
        List<Path> paths = new ArrayList<>();
        // Files.walk visits a directory before its contents, so createDirectories below runs
        // before any file inside it is written.
        try (Stream<Path> walk = Files.walk(source)) {
            walk.forEach(paths::add);
        }
        for (Path path : paths) {
            Path relative = source.relativize(path);
            // Because && binds tighter than ||, this skips two kinds of entry: anything under
            // microservices/<name> whose name is not listed, and anything under logs or temp. The
            // name count check keeps the microservices directory itself.
            if (relative.startsWith("microservices") && relative.getNameCount() > 1
                    && !Arrays.asList(microservices).contains(relative.getName(1).toString())
                    || relative.startsWith("logs") || relative.startsWith("temp")) {
                continue;
            }
            Path destination = target.resolve(relative.toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(destination);
            } else if (path.getFileName().toString().endsWith(".yml")) {
                Files.writeString(destination, shiftPorts(Files.readString(path), portOffset));
            } else {
                // Files.copy throws if the destination exists, so the target must not already hold
                // these files.
                Files.copy(path, destination);
            }
        }
        return target;
    }

    private static String shiftPorts(String text, int portOffset) {
        StringBuilder shifted = new StringBuilder();
        // Matches only whole five-digit numbers that start with 270; the last two digits keep
        // their place.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\b270(\\d\\d)\\b").matcher(text);
        while (matcher.find()) {
            // Worked example: 27001 with offset 200 becomes 27000 + 200 + 1 = 27201. The
            // replacement holds only digits, so appendReplacement sees no group references.
            matcher.appendReplacement(shifted, String.valueOf(27000 + portOffset + Integer.parseInt(matcher.group(1))));
        }
        return matcher.appendTail(shifted).toString();
    }

    /**
     * Sends one operation to a main server's transmission port, as a remote administrator does.
     */
    public static MisaRiaMainServerTransmissionOutput send(int port, MisaRiaMainServerTransmissionCommandInterpreterOperationType operationType,
                                                           MisaRiaMainServerTransmissionBaseInTO in) throws Exception {
        // The operation flag is set on the caller's object before it is wrapped, so the caller's
        // instance is changed.
        in.setDoOperation(Boolean.TRUE);
        MisaRiaMainServerTransmissionInput input = new MisaRiaMainServerTransmissionInput();
        input.setMisaRiaMainServerTransmissionCommandInterpreterOperationType(operationType);
        input.setUserName("tester");
        input.setInput(in);
        // The reply is cast to the output type, so any other reply type ends in a
        // ClassCastException.
        return (MisaRiaMainServerTransmissionOutput) MisaRiaTransmissionClient.send("127.0.0.1", port, input,
                new MisaRiaJavaSerializerImpl(), 60_000, 10_000_000);
    }

    public void type(String line) throws IOException {
        console.write(line + "\n");
        console.flush();
    }

    public String waitFor(String text, long timeoutMillis) throws InterruptedException {
        return waitFor(text, 0, timeoutMillis);
    }

    /**
     * Types a line and waits for the text in the output that follows; returns that output.
     */
    public String typeAndWaitFor(String line, String text, long timeoutMillis) throws IOException, InterruptedException {
        // The length is taken before typing, so text printed earlier cannot satisfy the wait; the
        // substring then returns only output from this command onward.
        int from = output.length();
        type(line);
        return waitFor(text, from, timeoutMillis).substring(from);
    }

    private String waitFor(String text, int from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Polls every 50 ms until the text appears at or after from, or the deadline passes.
        while (output.indexOf(text, from) < 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("'" + text + "' did not appear in:\n" + output);
            }
            Thread.sleep(50);
        }
        // Returns the whole buffer, not just the part after from.
        return output.toString();
    }

    public String output() {
        return output.toString();
    }

    public Process process() {
        return process;
    }

    public int waitForExit(long timeoutMillis) throws InterruptedException {
        if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
            throw new AssertionError("the main server did not end:\n" + output);
        }
        return process.exitValue();
    }

    /**
     * Fails when the process has not ended within the time; it is killed then, so that no JVM stays behind.
     */
    public static void assertEnded(long pid, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // An empty ProcessHandle (no such pid any more) counts as ended.
        while (ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false)) {
            if (System.currentTimeMillis() > end) {
                ProcessHandle.of(pid).ifPresent(ProcessHandle::destroyForcibly);
                throw new AssertionError("process:" + pid + " did not end");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Kills the main server and the microservice JVMs it still runs (a kill skips its shutdown hooks).
     */
    @Override
    public void close() throws InterruptedException {
        if (process.isAlive()) {
            // Descendants are listed before the kill, because once the parent is gone they can no
            // longer be reached through its handle.
            List<ProcessHandle> children = process.toHandle().descendants().toList();
            process.destroyForcibly();
            // The descendants are killed after waiting up to 10 s for the parent, whether or not
            // it ended in that time.
            process.waitFor(10, TimeUnit.SECONDS);
            children.forEach(ProcessHandle::destroyForcibly);
        }
    }
}
