/*
 * Serializable snapshot of a technical operating-system process: its name, its command line, its
 * process id and whether it is running.
 */
package com.misaria.common.technical.runtime;

import java.io.Serializable;

public class MisaRiaCommonOSProcessAsTechnicalRuntimeDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String commandLine;
    /**
     * A long, so it reads 0 until set; running is kept separately and is not derived from it.
     */
    private long processId;
    private boolean running;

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

    public long getProcessId() {
        return processId;
    }

    public void setProcessId(long processId) {
        this.processId = processId;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
