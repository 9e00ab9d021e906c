/*
 * Server variant that adds a class loader setter, a start-on-initialize flag, thread counts and an
 * active session count to the MisaRiaServer lifecycle.
 */
package com.misaria.interfaces.server.servlet;

import com.misaria.interfaces.server.MisaRiaServer;

public interface MisaRiaServletServer extends MisaRiaServer {

    boolean isStartOnMainServerInitialize();

    void setClassLoader(ClassLoader classLoader);

    int getActiveThreads();

    int getMaxAvailableThreads();

    int getActiveSessions();
}
