/*
 * Contract for managing technical OS processes. Start and stop write progress to the given print
 * stream, and stop may fail with the technical process exception. A command can be sent to a
 * technical process chosen by name. executeCommand declares no checked exception, and its outcome,
 * including any error, comes back in the returned summary. The same name looks up that process's
 * configuration, getTechnicalNames lists the known names, and runtime details come back as a map
 * keyed by string.
 */
package com.misaria.interfaces.manager.technicalprocess;

import com.misaria.common.configuration.technical.MisaRiaTechnicalConfiguration;
import com.misaria.interfaces.manager.technicalprocess.exception.MisaRiaTechnicalProcessManagerException;
import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;
import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;
import java.io.PrintStream;
import java.util.Map;

public interface MisaRiaTechnicalProcessManager {

    void start(PrintStream printStream);

    void stop(PrintStream printStream) throws MisaRiaTechnicalProcessManagerException;

    void printRunningProcessesSummary(PrintStream printStream);

    Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> getMisaRiaOSProcessAsTechnicalRuntimeDetailMap() throws MisaRiaTechnicalProcessManagerException;

    MisaRiaOperationOnTechnicalSummary executeCommand(String technicalProcessName, String command, PrintStream printStream);

    MisaRiaTechnicalConfiguration getTechnicalConfiguration(String technicalProcessName);

    String[] getTechnicalNames();
}
