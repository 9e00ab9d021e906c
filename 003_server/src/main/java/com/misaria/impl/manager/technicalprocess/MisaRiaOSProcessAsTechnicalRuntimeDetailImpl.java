/*
 * Immutable record of one technical process: its name, command line, process id and whether it was
 * alive, all captured when the object is built.
 */
package com.misaria.impl.manager.technicalprocess;

import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;

/**
 * The state of one technical process at the moment this object was created.
 */
public class MisaRiaOSProcessAsTechnicalRuntimeDetailImpl implements MisaRiaOSProcessAsTechnicalRuntimeDetail {

    private final String name;

    private final String commandLine;

    private final long processId;

    private final boolean running;

    /**
     * The manager passes -1 as processId when no OS process could be started; nothing here checks
     * or changes the values.
     */
    public MisaRiaOSProcessAsTechnicalRuntimeDetailImpl(String name, String commandLine, long processId, boolean running) {
        this.name = name;
        this.commandLine = commandLine;
        this.processId = processId;
        this.running = running;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCommandLine() {
        return commandLine;
    }

    @Override
    public long getProcessId() {
        return processId;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
