/*
 * Duplicates System.out and System.err into an append-mode log file by wrapping each console
 * stream together with the file stream in a TeeOutputStream; close reinstates the streams captured
 * at construction and then closes the file. Both public methods lock the instance, and a non-null
 * file stream marks that redirection is active.
 */
package com.misaria.printstream.strategy.manager.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * After the main server has started, System.out and System.err are written both to the console and to the main
 * server's log file; close puts the console streams back.
 */
public class MisaRiaMainServerPrintStreamManageStrategy {

    private final File logFile;

    /**
     * Captured when the object is built, so build it before anything else replaces System.out, or
     * close will restore that replacement instead of the console.
     */
    private final PrintStream originalOut = System.out;

    private final PrintStream originalErr = System.err;

    private OutputStream logFileOutputStream;

    public MisaRiaMainServerPrintStreamManageStrategy(File logFile) {
        this.logFile = logFile;
    }

    public synchronized void redirectSystemOutAndErr() {
        // A second call while already redirected returns here, so the tee is not wrapped around
        // itself and the file is not opened twice.
        if (logFileOutputStream != null) {
            return;
        }
        try {
            // Creates missing log directories; if that fails, the error surfaces only when the
            // FileOutputStream below cannot open the file.
            logFile.getParentFile().mkdirs();
            // true opens in append mode, so output from earlier runs stays in the file.
            logFileOutputStream = new FileOutputStream(logFile, true);
        } catch (IOException e) {
            // On failure the trace goes to the saved console error stream, and System.out and
            // System.err remain unredirected.
            e.printStackTrace(originalErr);
            return;
        }
        // true turns on autoflush, so println calls reach the log file without an explicit flush.
        System.setOut(new PrintStream(new TeeOutputStream(originalOut, logFileOutputStream), true));
        System.setErr(new PrintStream(new TeeOutputStream(originalErr, logFileOutputStream), true));
    }

    public synchronized void close() throws IOException {
        // Streams are restored before the file is closed, so later writes through System.out never
        // reach the closed file stream.
        System.setOut(originalOut);
        System.setErr(originalErr);
        if (logFileOutputStream != null) {
            logFileOutputStream.close();
            logFileOutputStream = null;
        }
    }

    /**
     * Writes every byte first to the console stream, then to the file. Its methods are
     * synchronized, so two threads cannot interleave within one write call; an exception from the
     * first stream skips the second.
     */
    static class TeeOutputStream extends OutputStream {

        private final OutputStream first;

        private final OutputStream second;

        TeeOutputStream(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public synchronized void write(int b) throws IOException {
            first.write(b);
            second.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) throws IOException {
            first.write(b, off, len);
            second.write(b, off, len);
        }

        @Override
        public synchronized void flush() throws IOException {
            first.flush();
            second.flush();
        }
    }
}
