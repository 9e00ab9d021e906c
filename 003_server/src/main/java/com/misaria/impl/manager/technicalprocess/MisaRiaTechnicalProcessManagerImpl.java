/*
 * Owns the OS processes started for the technical configurations of the main server and is the
 * only place that changes them. start looks up each configuration, launches a process and records
 * it under its name in technicalProcessMap. stop ends those processes in the same order.
 * executeCommand writes a line to a process's standard input, while the summary and detail methods
 * build snapshots from the map. Every access to the map holds the instance lock. Configurations
 * are re-read from the main server container on each call, so a changed configuration takes effect
 * at the next start or lookup.
 */
package com.misaria.impl.manager.technicalprocess;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.technical.MisaRiaTechnicalConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.summary.MisaRiaSummaryForPrintingUtil;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.technicalprocess.MisaRiaTechnicalProcessManager;
import com.misaria.interfaces.manager.technicalprocess.exception.MisaRiaTechnicalProcessManagerException;
import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;
import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the technical processes of the main configuration as OS processes. Each command line is
 * split on whitespace and started in the main server's home folder; standard output and error are
 * appended to logs/technical_&lt;name&gt;.log there, and standard input stays a pipe that
 * executeCommand writes to.
 */
public class MisaRiaTechnicalProcessManagerImpl implements MisaRiaTechnicalProcessManager {

    /**
     * Source label attached to every event this manager writes to the event log.
     */
    private static final String EVENT_SOURCE = "technical process manager";

    /**
     * Delimiter characters handed to the tokenizer, so a command line is split on spaces, tabs,
     * line breaks and form feeds.
     */
    private static final String WHITESPACE = " \t\n\r\f";

    /**
     * Used twice in stop, once after the polite request and once after the forced kill, so one
     * stubborn process can hold stop for about ten seconds.
     */
    private static final long STOP_WAIT_IN_SECONDS = 5;

    private static final String[] SUMMARY_HEADERS = {"name", "pid", "running"};

    /**
     * Keyed by technical process name in first-start order; a later put for the same name replaces
     * the value but keeps its original position. Entries are never removed, so stopped or failed
     * processes stay listed as not running.
     */
    private final Map<String, TechnicalProcess> technicalProcessMap = new LinkedHashMap<>();

    public MisaRiaTechnicalProcessManagerImpl() {
    }

    /**
     * Starts every configured technical process that is not already running. A process that can
     * not be started is printed and kept with no OS process, so it shows as not running.
     */
    @Override
    public synchronized void start(PrintStream printStream) {
        // The home and logs folders are resolved once per start and shared by all processes
        // started in this pass.
        File homeDirectory = MisaRiaFileUtil.getMainServerHomeDirectory();
        File logsDirectory = new File(homeDirectory, "logs");
        for (MisaRiaTechnicalConfiguration misaRiaTechnicalConfiguration : getTechnicalConfigurations()) {
            String name = misaRiaTechnicalConfiguration.getName();
            TechnicalProcess technicalProcess = technicalProcessMap.get(name);
            // Only a live process blocks a restart; an entry whose start failed or whose process
            // has exited is started again.
            if (technicalProcess != null && technicalProcess.isRunning()) {
                printStream.println("technical process:" + name + " is already running");
                continue;
            }
            String commandLine = misaRiaTechnicalConfiguration.getCommandLine();
            Process process = null;
            try {
                // Inside the try so that a logs folder that can not be created counts as a start
                // failure of this process only, and the loop goes on with the next configuration.
                Files.createDirectories(logsDirectory.toPath());
                ProcessBuilder processBuilder = new ProcessBuilder(MisaRiaUtil.getTokens(commandLine, WHITESPACE));
                processBuilder.directory(homeDirectory);
                // Standard error is merged into standard output, so both land in the same log file
                // in the order the process wrote them.
                processBuilder.redirectErrorStream(true);
                // Appending keeps the output of earlier runs of the same name instead of
                // overwriting it on restart.
                processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(logsDirectory, "technical_" + name + ".log")));
                process = processBuilder.start();
                printStream.println("technical process:" + name + " started with pid:" + process.pid());
                addEvent("technical process:" + name + " started with pid:" + process.pid());
            } catch (IOException | RuntimeException ex) {
                printStream.println("can not start technical process:" + name + " with command line:" + commandLine + " caused by:");
                ex.printStackTrace(printStream);
                addEvent("technical process:" + name + " can not be started: " + ex);
            }
            // Runs after both success and failure; on failure process is still null, which records
            // the name with no OS process so it appears in summaries as not running with pid -1.
            technicalProcessMap.put(name, new TechnicalProcess(commandLine, process));
        }
    }

    /**
     * Asks each running technical process to end, waits, then kills the ones still alive. Throws
     * after all were tried when some process is still alive.
     */
    @Override
    public synchronized void stop(PrintStream printStream) throws MisaRiaTechnicalProcessManagerException {
        // Collects the names still alive so every process gets its stop attempt before any
        // exception is thrown.
        List<String> notStoppedNames = new ArrayList<>();
        for (Map.Entry<String, TechnicalProcess> entry : technicalProcessMap.entrySet()) {
            String name = entry.getKey();
            Process process = entry.getValue().process;
            // Entries with no process, or whose process already ended, are skipped and produce no
            // output or event.
            if (process == null || !process.isAlive()) {
                continue;
            }
            try {
                // destroy asks the process to end first, giving it a chance to shut down cleanly;
                // the forced kill is used only if it is still alive after the wait.
                process.destroy();
                if (!process.waitFor(STOP_WAIT_IN_SECONDS, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                    process.waitFor(STOP_WAIT_IN_SECONDS, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ex) {
                // Restores the interrupt flag so the caller can still see the interruption, then
                // kills the process without waiting for it.
                Thread.currentThread().interrupt();
                process.destroyForcibly();
            }
            // Checked after both paths, so a process that survives the forced kill and its wait is
            // reported as still running instead of stopped.
            if (process.isAlive()) {
                notStoppedNames.add(name);
                printStream.println("technical process:" + name + " with pid:" + process.pid() + " is still running");
            } else {
                printStream.println("technical process:" + name + " stopped");
                addEvent("technical process:" + name + " stopped");
            }
        }
        if (!notStoppedNames.isEmpty()) {
            // Thrown only after the loop, so processes later in the map have already been stopped
            // by the time the caller sees the exception.
            throw new MisaRiaTechnicalProcessManagerException("technical processes still running after stop:" + notStoppedNames);
        }
    }

    @Override
    public void printRunningProcessesSummary(PrintStream printStream) {
        List<String[]> rows = new ArrayList<>();
        // The header row goes first, so the table utility receives the column names followed by
        // one row per process.
        rows.add(SUMMARY_HEADERS);
        for (MisaRiaOSProcessAsTechnicalRuntimeDetail detail : getDetailMap().values()) {
            // The -1 placeholder for a process that never started is shown as "-", so a failed
            // start prints a row like {name, "-", "false"}.
            rows.add(new String[]{detail.getName(), detail.getProcessId() < 0 ? "-" : String.valueOf(detail.getProcessId()),
                    String.valueOf(detail.isRunning())});
        }
        printStream.println(MisaRiaSummaryForPrintingUtil.getTableSummary("running technical processes:", rows));
    }

    /**
     * One entry for each technical process this manager tried to start; the process id is -1
     * when no OS process was started.
     */
    @Override
    public Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> getMisaRiaOSProcessAsTechnicalRuntimeDetailMap() {
        return getDetailMap();
    }

    /**
     * Writes the command and a line feed to the standard input of the technical process. The
     * summary tells only whether the write succeeded; the process's answer goes to its log file.
     */
    @Override
    public MisaRiaOperationOnTechnicalSummary executeCommand(String technicalProcessName, String command, PrintStream printStream) {
        // Only the map lookup holds the manager lock; the write itself runs outside it so a slow
        // or blocked process input does not hold up start, stop or the summaries.
        MisaRiaOperationOnTechnicalSummary summary;
        Process process;
        synchronized (this) {
            TechnicalProcess technicalProcess = technicalProcessMap.get(technicalProcessName);
            process = technicalProcess == null ? null : technicalProcess.process;
        }
        // Checks run in this order: a name missing from the current configuration is rejected
        // first, even if an old process under that name is still alive, then a null command, then
        // a process that is absent or has exited.
        if (getTechnicalConfiguration(technicalProcessName) == null) {
            summary = new MisaRiaOperationOnTechnicalSummaryImpl(technicalProcessName, command,
                    "technical process:" + technicalProcessName + " is not configured", true, null);
        } else if (command == null) {
            summary = new MisaRiaOperationOnTechnicalSummaryImpl(technicalProcessName, null,
                    "no command given for technical process:" + technicalProcessName, true, null);
        } else if (process == null || !process.isAlive()) {
            summary = new MisaRiaOperationOnTechnicalSummaryImpl(technicalProcessName, command,
                    "technical process:" + technicalProcessName + " is not running", true, null);
        } else {
            summary = writeCommand(technicalProcessName, command, process);
        }
        // The result line is printed for every outcome, success or failure, before the summary is
        // returned.
        printStream.println(summary.getResult());
        return summary;
    }

    @Override
    public MisaRiaTechnicalConfiguration getTechnicalConfiguration(String technicalProcessName) {
        // Linear search in configuration order; with duplicate names the first match wins, and
        // null is returned when none matches.
        for (MisaRiaTechnicalConfiguration misaRiaTechnicalConfiguration : getTechnicalConfigurations()) {
            if (misaRiaTechnicalConfiguration.getName().equals(technicalProcessName)) {
                return misaRiaTechnicalConfiguration;
            }
        }
        return null;
    }

    @Override
    public String[] getTechnicalNames() {
        // The names come out in configuration order; the array is empty when there is no
        // configuration.
        MisaRiaTechnicalConfiguration[] misaRiaTechnicalConfigurations = getTechnicalConfigurations();
        String[] names = new String[misaRiaTechnicalConfigurations.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = misaRiaTechnicalConfigurations[i].getName();
        }
        return names;
    }

    private MisaRiaOperationOnTechnicalSummary writeCommand(String technicalProcessName, String command, Process process) {
        OutputStream outputStream = process.getOutputStream();
        try {
            // Locking on the process's input stream keeps two concurrent commands to the same
            // process from interleaving their bytes, while writes to different processes do not
            // block each other.
            synchronized (outputStream) {
                // The command is encoded as UTF-8 with a trailing line feed, so "status" is sent
                // as the bytes of "status\n".
                outputStream.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                // Flushed at once so the process can read the line now instead of when a buffer
                // fills.
                outputStream.flush();
            }
            return new MisaRiaOperationOnTechnicalSummaryImpl(technicalProcessName, command,
                    "command written to technical process:" + technicalProcessName, false, null);
        } catch (IOException ex) {
            return new MisaRiaOperationOnTechnicalSummaryImpl(technicalProcessName, command,
                    "can not write command to technical process:" + technicalProcessName, true,
                    MisaRiaUtil.getStringFromThrowable(ex));
        }
    }

    /**
     * Builds a new map under the lock, so callers get a stable snapshot in map order; the running
     * flag is evaluated at this moment and does not change later.
     */
    private synchronized Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> getDetailMap() {
        Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> detailMap = new LinkedHashMap<>();
        for (Map.Entry<String, TechnicalProcess> entry : technicalProcessMap.entrySet()) {
            TechnicalProcess technicalProcess = entry.getValue();
            // -1 marks an entry whose start failed and therefore has no OS process.
            long processId = technicalProcess.process == null ? -1 : technicalProcess.process.pid();
            detailMap.put(entry.getKey(), new MisaRiaOSProcessAsTechnicalRuntimeDetailImpl(entry.getKey(),
                    technicalProcess.commandLine, processId, technicalProcess.isRunning()));
        }
        return detailMap;
    }

    private MisaRiaTechnicalConfiguration[] getTechnicalConfigurations() {
        MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = MisaRiaMainServerContainer.getInstance()
                .getMisaRiaMainServerConfiguration();
        // A missing configuration or a missing technical list is treated as no technical
        // processes, so the callers loop over an empty array instead of failing.
        if (misaRiaMainServerConfiguration == null || misaRiaMainServerConfiguration.getMisaRiaTechnicalConfigurations() == null) {
            return new MisaRiaTechnicalConfiguration[0];
        }
        return misaRiaMainServerConfiguration.getMisaRiaTechnicalConfigurations();
    }

    private void addEvent(String message) {
        // The event log is optional; when the container has none, the event is dropped and the
        // caller carries on.
        MisaRiaEventLogManager misaRiaEventLogManager = MisaRiaSystemContainer.getInstance().getMisaRiaEventLogManager();
        if (misaRiaEventLogManager != null) {
            misaRiaEventLogManager.addEvent(EVENT_SOURCE, message);
        }
    }

    /**
     * Pairs the command line used at start with the started process; process is null when the
     * start failed.
     */
    private static final class TechnicalProcess {

        private final String commandLine;

        private final Process process;

        private TechnicalProcess(String commandLine, Process process) {
            this.commandLine = commandLine;
            this.process = process;
        }

        /**
         * Evaluated on each call, so the answer changes as soon as the OS process exits.
         */
        private boolean isRunning() {
            return process != null && process.isAlive();
        }
    }
}
