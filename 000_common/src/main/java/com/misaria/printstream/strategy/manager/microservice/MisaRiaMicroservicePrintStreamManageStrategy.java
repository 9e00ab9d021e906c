package com.misaria.printstream.strategy.manager.microservice;

import java.io.PrintStream;

/**
 * While a microservice starts, System.out and System.err are sent to the stream of the command that starts it;
 * after the start they go back to the process's own output (its log file).
 */
public class MisaRiaMicroservicePrintStreamManageStrategy {

    private final PrintStream originalOut = System.out;

    private final PrintStream originalErr = System.err;

    public synchronized PrintStream redirectSystemOutAndErrBeforeStartAndGet(PrintStream printStream) {
        PrintStream redirectPrintStream = printStream == null ? originalOut : printStream;
        System.setOut(redirectPrintStream);
        System.setErr(redirectPrintStream);
        return redirectPrintStream;
    }

    public synchronized void redirectSystemOutAndErrAfterStart(PrintStream printStream) {
        System.setOut(originalOut);
        System.setErr(originalErr);
    }
}
