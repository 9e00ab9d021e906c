/*
 * Reports how long a task has been running. run() holds the object's monitor, prints the message
 * plus whole elapsed seconds each time a deadline passes, and otherwise uses wait() until the next
 * deadline. stop(), called from another thread, clears the flag and notifies, so the loop ends
 * without waiting out the interval.
 */
package com.misaria.impl.util.runnable;

import java.io.PrintStream;

/**
 * Prints the message followed by the elapsed time every interval until stop() is called or the
 * thread is interrupted.
 */
public class MisaRiaInfoAboutTakesTimeRunnable implements Runnable {

    private final String message;

    private final PrintStream printStream;

    private final long intervalMillis;

    /**
     * Read and written only under the object's lock, because run and stop are both synchronized.
     * The wait() in run releases that lock, so stop can get in.
     */
    private boolean running = true;

    public MisaRiaInfoAboutTakesTimeRunnable(String message, PrintStream printStream, long intervalMillis) {
        this.message = message;
        this.printStream = printStream;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public synchronized void run() {
        long startTime = System.currentTimeMillis();
        long nextPrintTime = startTime + intervalMillis;
        while (running) {
            long now = System.currentTimeMillis();
            if (now >= nextPrintTime) {
                printStream.println(message + ((now - startTime) / 1000L) + " seconds");
                // Advancing from the previous deadline rather than from now keeps a fixed
                // schedule: with an interval of 5000, prints come at about 5, 10 and 15 seconds.
                // continue re-checks at once, so a late deadline is printed straight away.
                nextPrintTime += intervalMillis;
                continue;
            }
            try {
                wait(nextPrintTime - now);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void stop() {
        running = false;
        notifyAll();
    }
}
