/*
 * Serializable bean pairing a name with a command line kept as one string; nothing here splits or
 * checks it.
 */
package com.misaria.common.configuration.technical;

import java.io.Serializable;

/**
 * A technical (auxiliary) OS process run by the main server.
 */
public class MisaRiaTechnicalConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks names for uniqueness.
     */
    private String name;

    private String commandLine;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommandLine() {
        return commandLine;
    }

    public void setCommandLine(String commandLine) {
        this.commandLine = commandLine;
    }
}
