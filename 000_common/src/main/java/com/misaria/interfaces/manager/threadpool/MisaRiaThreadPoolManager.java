/*
 * Lifecycle contract for a shared thread pool: start, stop and access to its ExecutorService.
 */
package com.misaria.interfaces.manager.threadpool;

import java.util.concurrent.ExecutorService;

public interface MisaRiaThreadPoolManager {

    void start();

    void stop();

    ExecutorService getExecutorService();
}
