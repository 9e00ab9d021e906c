/*
 * Server bound to one port and one entry point type. It reports its name and thread usage,
 * receives its class loader and entry point through setters, and says whether it starts on main
 * server initialize.
 */
package com.misaria.interfaces.server.jnative;

import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.server.MisaRiaServer;

public interface MisaRiaNativeServer extends MisaRiaServer {

    String getName();

    int getPort();

    MisaRiaEntryPointType getMisaRiaEntryPointType();

    boolean isStartOnMainServerInitialize();

    void setClassLoader(ClassLoader classLoader);

    void setMisaRiaEntryPoint(MisaRiaEntryPoint misaRiaEntryPoint);

    int getActiveThreads();

    int getMaxAvailableThreads();
}
