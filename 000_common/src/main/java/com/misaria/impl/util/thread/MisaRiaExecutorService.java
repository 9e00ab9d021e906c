/*
 * Holds one shared executor that is created on first request. stop() shuts it down and clears it,
 * so the next getExecutorService call builds a fresh pool.
 */
package com.misaria.impl.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide executor for background tasks, running on daemon threads.
 */
public final class MisaRiaExecutorService {

    /**
     * Guarded by the class lock through the two synchronized methods.
     */
    private static ExecutorService executorService;

    private MisaRiaExecutorService() {
    }

    public static synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // A cached pool reuses idle threads and creates new ones as needed. Every thread gets
            // the same name and is a daemon, so it does not keep the JVM alive.
            executorService = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "misaria-executor-service");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executorService;
    }

    /**
     * Interrupts running tasks and drops queued ones.
     */
    public static synchronized void stop() {
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
