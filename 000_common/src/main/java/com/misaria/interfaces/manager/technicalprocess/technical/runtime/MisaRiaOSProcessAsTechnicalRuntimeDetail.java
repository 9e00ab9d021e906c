/*
 * Read-only view of one technical OS process: name, command line, process id and running state.
 */
package com.misaria.interfaces.manager.technicalprocess.technical.runtime;

public interface MisaRiaOSProcessAsTechnicalRuntimeDetail {

    String getName();

    String getCommandLine();

    long getProcessId();

    boolean isRunning();
}
