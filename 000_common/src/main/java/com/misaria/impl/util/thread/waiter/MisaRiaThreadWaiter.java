package com.misaria.impl.util.thread.waiter;

import com.misaria.impl.util.thread.logger.MisaRiaThreadActivityLogger;

import java.util.concurrent.TimeUnit;

/**
 * Makes the calling thread wait up to the given time, or less when released earlier.
 */
public class MisaRiaThreadWaiter {

    private final Thread thread;

    private final long millis;

    private final MisaRiaThreadActivityLogger misaRiaThreadActivityLogger;

    private boolean released;

    public MisaRiaThreadWaiter(Thread thread, long millis, MisaRiaThreadActivityLogger misaRiaThreadActivityLogger) {
        this.thread = thread;
        this.millis = millis;
        this.misaRiaThreadActivityLogger = misaRiaThreadActivityLogger;
    }

    public Thread getThread() {
        return thread;
    }

    /**
     * Blocks until the time has passed or release() is called. An interrupt ends the wait and is
     * reported to the logger.
     */
    public synchronized void waitThread() {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        while (!released) {
            long remaining = deadline - System.nanoTime();
            if (remaining <= 0) {
                return;
            }
            try {
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                if (misaRiaThreadActivityLogger != null) {
                    misaRiaThreadActivityLogger.logError("waiting of thread:" + thread.getName() + " has been interrupted", ex);
                }
                return;
            }
        }
    }

    public synchronized void release() {
        released = true;
        notifyAll();
    }
}
