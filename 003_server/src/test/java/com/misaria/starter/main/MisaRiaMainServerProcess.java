package com.misaria.starter.main;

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

    private final StringBuffer output = new StringBuffer();

    public MisaRiaMainServerProcess(Path home) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                MisaRiaMainServerStarter.class.getName(), home.toString());
        processBuilder.redirectErrorStream(true);
        process = processBuilder.start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    output.append(line).append('\n');
                }
            } catch (IOException e) {
                output.append(e).append('\n');
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static Path copyExampleHome(Path target, int portOffset, boolean withMicroservices) throws IOException {
        Path source = Path.of(System.getProperty("user.dir")).getParent().resolve("example").resolve("home");
        List<Path> paths = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(source)) {
            walk.forEach(paths::add);
        }
        for (Path path : paths) {
            Path relative = source.relativize(path);
            if (!withMicroservices && relative.startsWith("microservices") && relative.getNameCount() > 1
                    || relative.startsWith("logs") || relative.startsWith("temp")) {
                continue;
            }
            Path destination = target.resolve(relative.toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(destination);
            } else if (path.getFileName().toString().endsWith(".yml")) {
                Files.writeString(destination, shiftPorts(Files.readString(path), portOffset));
            } else {
                Files.copy(path, destination);
            }
        }
        return target;
    }

    private static String shiftPorts(String text, int portOffset) {
        StringBuilder shifted = new StringBuilder();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\b470(\\d\\d)\\b").matcher(text);
        while (matcher.find()) {
            matcher.appendReplacement(shifted, String.valueOf(47000 + portOffset + Integer.parseInt(matcher.group(1))));
        }
        return matcher.appendTail(shifted).toString();
    }

    public void type(String line) throws IOException {
        console.write(line + "\n");
        console.flush();
    }

    public String waitFor(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (output.indexOf(text) < 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("'" + text + "' did not appear in:\n" + output);
            }
            Thread.sleep(50);
        }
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

    @Override
    public void close() throws InterruptedException {
        if (process.isAlive()) {
            process.destroyForcibly();
            process.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
