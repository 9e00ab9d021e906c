package com.misaria.impl.util.thread;

import com.misaria.impl.util.thread.waiter.MisaRiaThreadWaiter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the registered waiters. Stopping the manager releases all of them, and a waiter registered
 * while the manager is stopped is released at once, so no thread keeps waiting on a stopped
 * manager.
 */
public final class MisaRiaThreadWaiterManager {

    private static final MisaRiaThreadWaiterManager INSTANCE = new MisaRiaThreadWaiterManager();

    private final Set<MisaRiaThreadWaiter> misaRiaThreadWaiters = new LinkedHashSet<>();

    private boolean running;

    private MisaRiaThreadWaiterManager() {
    }

    public static MisaRiaThreadWaiterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
        for (MisaRiaThreadWaiter misaRiaThreadWaiter : misaRiaThreadWaiters) {
            misaRiaThreadWaiter.release();
        }
        misaRiaThreadWaiters.clear();
    }

    public synchronized void registerThread(MisaRiaThreadWaiter misaRiaThreadWaiter) {
        if (!running) {
            misaRiaThreadWaiter.release();
            return;
        }
        misaRiaThreadWaiters.add(misaRiaThreadWaiter);
    }

    public synchronized void unregisterThread(MisaRiaThreadWaiter misaRiaThreadWaiter) {
        misaRiaThreadWaiters.remove(misaRiaThreadWaiter);
    }
}
