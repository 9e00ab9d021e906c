/*
 * Owns one fixed-size executor that exists only between start and stop. The lifecycle methods are
 * synchronized, and the field is volatile so getExecutorService can be read without the lock.
 */
package com.misaria.impl.manager.threadpool;

import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed size thread pool for a microservice; start creates it, stop shuts it down.
 */
public class MisaRiaThreadPoolManagerImpl implements MisaRiaThreadPoolManager {

    private final int threads;

    private volatile ExecutorService executorService;

    /**
     * threads must be at least 1 when start runs, otherwise Executors.newFixedThreadPool throws
     * IllegalArgumentException.
     */
    public MisaRiaThreadPoolManagerImpl(int threads) {
        this.threads = threads;
    }

    @Override
    public synchronized void start() {
        // Calling start again while a pool exists keeps that pool instead of creating a second
        // one.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(threads);
        }
    }

    @Override
    public synchronized void stop() {
        if (executorService != null) {
            // shutdown stops new submissions but lets already queued tasks finish, and it does not
            // wait for them.
            executorService.shutdown();
            executorService = null;
        }
    }

    @Override
    public ExecutorService getExecutorService() {
        // Returns null before start and after stop, so callers must check for null.
        return executorService;
    }
}
