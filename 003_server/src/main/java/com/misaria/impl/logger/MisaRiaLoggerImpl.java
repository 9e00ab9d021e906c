/*
 * Writes leveled log lines to an append-mode file stream that beforeLog opens and afterLog closes,
 * and echoes ERROR lines to System.err. Each of the three methods is synchronized on the instance,
 * so they share logPrintStream without interleaving. A line is written to the file only between a
 * beforeLog and the following afterLog.
 */
package com.misaria.impl.logger;

import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;

/**
 * Writes log lines up to the configured level into a log file; errors are also written to System.err.
 */
public class MisaRiaLoggerImpl implements MisaRiaLogger {

    private final File logFile;

    /**
     * Highest level still logged: with 2, messages at levels 0 to 2 are kept and level 3 is
     * dropped.
     */
    private final int logLevel;

    /**
     * Null before the first beforeLog, after afterLog, and when opening the file failed.
     */
    private PrintStream logPrintStream;

    public MisaRiaLoggerImpl(File logFile, int logLevel) {
        this.logFile = logFile;
        this.logLevel = logLevel;
    }

    @Override
    public synchronized void beforeLog() {
        // A repeated beforeLog keeps the stream already open instead of opening a second one.
        if (logPrintStream != null) {
            return;
        }
        try {
            logFile.getParentFile().mkdirs();
            // Opened in append mode so earlier lines survive, and with autoflush so each println
            // reaches the file at once.
            logPrintStream = new PrintStream(new FileOutputStream(logFile, true), true);
        } catch (IOException e) {
            // When opening fails, the stream stays null. File output is then skipped until a later
            // beforeLog succeeds, while errors still reach System.err.
            e.printStackTrace(System.err);
        }
    }

    @Override
    public synchronized void afterLog() {
        if (logPrintStream != null) {
            logPrintStream.close();
            logPrintStream = null;
        }
    }

    @Override
    public synchronized void log(int level, LogMode logMode, String message, Throwable throwable) {
        // The level check comes first, so a dropped message reaches neither the file nor
        // System.err, even in ERROR mode.
        if (level > logLevel) {
            return;
        }
        // Line format: local date-time, mode, message, separated by single spaces; a throwable's
        // stack trace follows on its own lines.
        String line = LocalDateTime.now() + " " + logMode + " " + message;
        if (logPrintStream != null) {
            logPrintStream.println(line);
            if (throwable != null) {
                throwable.printStackTrace(logPrintStream);
            }
        }
        // ERROR lines go to System.err whether or not the file stream is open.
        if (logMode == LogMode.ERROR) {
            System.err.println(line);
            if (throwable != null) {
                throwable.printStackTrace(System.err);
            }
        }
    }
}
