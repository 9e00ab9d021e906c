package com.misaria.impl.util.loop;

import com.misaria.impl.util.loop.exception.MisaRiaLoopManagerException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the threads of background loops so that they can all be stopped at shutdown. A loop must
 * end when its thread is interrupted.
 */
public final class MisaRiaLoopManager {

    private static final MisaRiaLoopManager INSTANCE = new MisaRiaLoopManager();

    private static final long JOIN_TIMEOUT_IN_MILLIS = 2000L;

    private final Set<Thread> loopThreads = new LinkedHashSet<>();

    private MisaRiaLoopManager() {
    }

    public static MisaRiaLoopManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Thread loopThread) {
        loopThreads.add(loopThread);
    }

    public synchronized void unregister(Thread loopThread) {
        loopThreads.remove(loopThread);
    }

    /**
     * Interrupts every registered loop thread and waits for each to end. Throws when one of them is
     * still alive after the wait.
     */
    public void stopAll() throws MisaRiaLoopManagerException {
        List<Thread> threadsToStop;
        synchronized (this) {
            threadsToStop = new ArrayList<>(loopThreads);
            loopThreads.clear();
        }
        for (Thread thread : threadsToStop) {
            thread.interrupt();
        }
        List<String> notStoppedThreadNames = new ArrayList<>();
        for (Thread thread : threadsToStop) {
            try {
                thread.join(JOIN_TIMEOUT_IN_MILLIS);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new MisaRiaLoopManagerException("waiting for loops to stop has been interrupted", ex);
            }
            if (thread.isAlive()) {
                notStoppedThreadNames.add(thread.getName());
            }
        }
        if (!notStoppedThreadNames.isEmpty()) {
            throw new MisaRiaLoopManagerException("loops still running after stop:" + notStoppedThreadNames);
        }
    }
}
