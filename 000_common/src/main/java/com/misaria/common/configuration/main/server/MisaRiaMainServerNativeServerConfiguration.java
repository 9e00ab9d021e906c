/*
 * Serializable bean describing one server by name, entry point type, port and thread cap, with
 * plain getters and setters and no checks.
 */
package com.misaria.common.configuration.main.server;

import java.io.Serializable;

/**
 * One server of the main server process. entryPointType holds the name of a
 * com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType constant.
 */
public class MisaRiaMainServerNativeServerConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Stored as a plain String: nothing here checks that it names an existing constant.
     */
    private String entryPointType;

    /**
     * Primitive ints read 0 when never set, and no range check on port or maxThreads happens here.
     */
    private int port;

    private int maxThreads;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntryPointType() {
        return entryPointType;
    }

    public void setEntryPointType(String entryPointType) {
        this.entryPointType = entryPointType;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public void setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
    }
}
