/*
 * Keeps one MicroserviceProcess per microservice folder in a name-sorted map that
 * scanMicroservicesDirectory fills and refreshes. Every start, stop, restart, remove and flag
 * change runs through doOperation, which takes the microservice's operation lock before calling
 * the operation. Starting builds a java command line, waits until the child answers an echo on its
 * transmission port, then sends the start commands; stopping sends stop commands and escalates to
 * destroying the process. A watcher thread per started process turns an unexpected end into
 * STOPPED, and a shutdown hook forcibly destroys the processes still in childProcesses.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.impl.client.MisaRiaMainServerPeerClient;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.MisaRiaMicroserviceTransmissionInput;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.MisaRiaMicroserviceTransmissionOutput;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionEchoIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetProcessInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartApplicationContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartRegisteredResourcesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStartServersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStopRegisteredResourcesIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetProcessInformationOut;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut;
import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.microservicesportrange.MisaRiaMainServerMicroservicesPortRangeConfiguration;
import com.misaria.common.configuration.main.server.MisaRiaMainServerNativeServerConfiguration;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.enums.additional.MisaRiaAdditionalInformationKey;
import com.misaria.common.enums.serialize.MisaRiaCommonSerializationType;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.transmission.microservice.MisaRiaMicroserviceTransmissionCommandInterpreterOperationType;
import com.misaria.impl.client.MisaRiaTransmissionClient;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.configuration.microservice.MisaRiaMicroserviceConfigurationUtil;
import com.misaria.impl.util.configuration.microservice.exception.MisaRiaMicroserviceConfigurationUtilException;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.file.exception.MisaRiaFileUtilException;
import com.misaria.impl.util.summary.MisaRiaSummaryForPrintingUtil;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.state.MisaRiaMicroserviceState;
import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Runs the microservices of the main server's home folder as child JVMs. A microservice is a folder
 * &lt;home&gt;/microservices/&lt;name&gt;/ holding configuration.yml (NATIVE) or servlet_configuration.yml (SERVLET).
 * <p>
 * Ports: each microservice gets a block of 6 consecutive ports of the main server's microservice port range. Blocks
 * are given in sorted name order when the folder is read the first time; a microservice found later takes the lowest
 * free block, and a known microservice keeps its block. For a block starting at port b the primary set is: service
 * port b, queue port b+1, transmission port b+2; the secondary set is: service port b+3, queue port b+4, transmission
 * port b+5. A start uses the primary set; a restart starts the new process on the other set, then stops the old one.
 * <p>
 * A child JVM runs com.misaria.starter.microservice.MisaRiaMicroserviceStarter with the main server's class path; its
 * output goes to &lt;microservice&gt;/logs/microservice.log. The manager drives its start, stop and queries over the
 * microservice's transmission port, and a shutdown hook destroys the child JVMs still running when the main server's
 * JVM ends.
 */
public class MisaRiaMicroserviceProcessManagerImpl implements MisaRiaMicroserviceProcessManager {

    /**
     * Source name under which every event of this manager is filed in the event log.
     */
    private static final String EVENT_SOURCE = "microservice process manager";

    /**
     * Loopback address used for every connection to a child JVM, for the port checks and as the
     * address of this main server's own repository entry.
     */
    private static final String LOCAL_HOST = "127.0.0.1";

    /**
     * Main class run by each child JVM; it is placed after the JVM options on the command line.
     */
    private static final String MICROSERVICE_STARTER_CLASS_NAME = "com.misaria.starter.microservice.MisaRiaMicroserviceStarter";

    /**
     * Reported both for a name missing from the map and for a microservice removed while an
     * operation waited for its lock.
     */
    private static final String MICROSERVICE_NOT_FOUND = "microservice not found";

    /**
     * Delimiters given to MisaRiaUtil.getTokens to split the JVM options; "-Xmx512m -Dx=1" becomes
     * two separate arguments.
     */
    private static final String WHITESPACE = " \t\n\r\f";

    /**
     * Block size per microservice: two sets of PORTS_PER_SET ports, so the secondary set starts
     * PORTS_PER_SET ports after the primary one.
     */
    private static final int PORTS_PER_MICROSERVICE = 6;

    private static final int PORTS_PER_SET = 3;

    /**
     * Upper bound for the echo polling in waitForTransmissionPort before a start is given up.
     */
    private static final long START_TIMEOUT_IN_MILLIS = 60_000L;

    /**
     * Time a process gets to end by itself after the stop commands, before stopProcess destroys
     * it.
     */
    private static final long STOP_TIMEOUT_IN_MILLIS = 15_000L;

    /**
     * Wait after each destroy or forced destroy, used by the forced stop, by stopProcess and by
     * the cleanup of a failed start.
     */
    private static final long DESTROY_TIMEOUT_IN_MILLIS = 5_000L;

    /**
     * Pause between two failed echo attempts during a start.
     */
    private static final long START_POLL_INTERVAL_IN_MILLIS = 100L;

    /**
     * Per-attempt timeout of the start echo; also the connect timeout in
     * isMicroserviceAvailableOnPort.
     */
    private static final int ECHO_TIMEOUT_IN_MILLIS = 1_000;

    /**
     * Timeout of every command after the start echo and of execute's JLRMC request.
     */
    private static final int REQUEST_TIMEOUT_IN_MILLIS = 60_000;

    /**
     * 10 * 1024 * 1024 = 10485760 bytes. It applies only when neither the system container nor the
     * main server configuration gives a max response size.
     */
    private static final int DEFAULT_MAX_RESPONSE_SIZE_IN_BYTES = 10 * 1024 * 1024;

    /**
     * The session id becomes a folder and file name in the main server's temp folder. The pattern
     * admits only letters, digits, underscore, dot and hyphen, so it has no path separators. "."
     * and "..", which the pattern admits, are refused separately in checkSessionId.
     */
    private static final Pattern SESSION_ID_PATTERN = Pattern.compile("[A-Za-z0-9_.-]+");

    /**
     * Header row of the summary table; each data row built in printRunningProcessesSummary follows
     * this column order.
     */
    private static final String[] SUMMARY_HEADERS = {"name", "type", "state", "pid", "service port", "transmission port"};

    /**
     * Name to microservice, sorted by name. It is guarded by this instance's monitor, and readers
     * iterate over the copy returned by getMicroserviceProcesses.
     */
    private final TreeMap<String, MicroserviceProcess> microserviceProcessMap = new TreeMap<>();

    /**
     * Open upload sessions by session id; every access is under synchronized (distributionMap).
     */
    private final Map<String, Distribution> distributionMap = new HashMap<>();

    /**
     * Each child process from its start until it is seen ended. Concurrent because watcher
     * threads, operation threads and the shutdown hook all touch it.
     */
    private final Set<Process> childProcesses = ConcurrentHashMap.newKeySet();

    /**
     * Watcher threads still waiting for their process; each one removes itself when it ends.
     */
    private final Set<Thread> watcherThreads = ConcurrentHashMap.newKeySet();

    /**
     * compareAndSet on this flag lets exactly one caller add the shutdown hook, even when start
     * and startProcess race.
     */
    private final AtomicBoolean shutdownHookRegistered = new AtomicBoolean();

    /**
     * Set only at the end of a scan, so until the first full scan every lookup triggers one;
     * guarded by this instance's monitor.
     */
    private boolean scanned;

    public MisaRiaMicroserviceProcessManagerImpl() {
    }

    /**
     * Rescans the folder, then requires each microservice to own a block. For each one not alive,
     * all six ports must lie in the configured range and be bindable on the loopback address. The
     * first problem is thrown; passing prints how many microservices were checked.
     */
    @Override
    public void checkMicroservicesPortsConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException {
        MisaRiaMainServerMicroservicesPortRangeConfiguration portRange = getPortRange();
        // Without a range no block can be given, so the check stops here instead of reporting each
        // microservice.
        if (portRange == null) {
            throw new MisaRiaProcessManagerException("there is no microservice port range in the main server configuration");
        }
        scanMicroservicesDirectory(printStream);
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (microserviceProcess.firstPort < 0) {
                // The capacity in the message is (last - first + 1) / 6. For example, the range
                // 20000..20011 holds 12 / 6 = 2 microservices.
                throw new MisaRiaProcessManagerException("microservice:" + microserviceProcess.name + " gets no ports: the microservice port range "
                        + portRange.getFirstPort() + ".." + portRange.getLastPort() + " holds "
                        + (portRange.getLastPort() - portRange.getFirstPort() + 1) / PORTS_PER_MICROSERVICE + " microservice(s) of "
                        + PORTS_PER_MICROSERVICE + " ports");
            }
            // A live microservice's own process binds its ports, so isPortFree would report them
            // as taken; it is skipped.
            if (microserviceProcess.isAlive()) {
                continue;
            }
            for (int port = microserviceProcess.firstPort; port < microserviceProcess.firstPort + PORTS_PER_MICROSERVICE; port++) {
                // A known microservice keeps its block across scans, so the block can fall outside
                // the range after the range configuration changed.
                if (port < portRange.getFirstPort() || port > portRange.getLastPort()) {
                    throw new MisaRiaProcessManagerException("port:" + port + " of microservice:" + microserviceProcess.name
                            + " is outside the microservice port range " + portRange.getFirstPort() + ".." + portRange.getLastPort());
                }
                if (!isPortFree(port)) {
                    throw new MisaRiaProcessManagerException("port:" + port + " of microservice:" + microserviceProcess.name + " is not free");
                }
            }
        }
        print(printStream, "ports of " + getMicroserviceProcesses().size() + " microservice(s) checked");
    }

    /**
     * Checks a port meant for one of the main server's own servers. Inside the microservice range
     * it would collide with a block, so it is refused even when free; with no range configured,
     * only the bind test applies.
     */
    @Override
    public void checkMainServersPortsConfiguration(int port) throws MisaRiaProcessManagerException {
        MisaRiaMainServerMicroservicesPortRangeConfiguration portRange = getPortRange();
        if (portRange != null && port >= portRange.getFirstPort() && port <= portRange.getLastPort()) {
            throw new MisaRiaProcessManagerException("it is inside the microservice port range " + portRange.getFirstPort() + ".."
                    + portRange.getLastPort());
        }
        if (!isPortFree(port)) {
            throw new MisaRiaProcessManagerException("it is already in use");
        }
    }

    /**
     * Only the first scan is done here; later folder changes need reloadProcessesConfiguration or
     * an upload.
     */
    @Override
    public void start(PrintStream printStream) {
        scanMicroservicesDirectoryIfNotScanned(printStream);
        registerShutdownHook();
        print(printStream, "microservice process manager started, microservices found:" + Arrays.toString(getMicroserviceNames()));
    }

    @Override
    public void startAllProcessesOnStartProcess(PrintStream printStream) {
        scanMicroservicesDirectoryIfNotScanned(printStream);
        // The container's start-parallel flag decides whether the microservices start in parallel
        // threads. The returned summary is not kept; outcomes are printed and failures become
        // events.
        doOperation("start", getMicroserviceNames(), MisaRiaSystemContainer.getInstance().isStartParallel(), printStream,
                this::startMicroservice);
    }

    @Override
    public void reloadProcessesConfiguration(PrintStream printStream) throws MisaRiaProcessManagerException {
        // Always rescans, even after an earlier scan. This picks up new and vanished folders and
        // rereads each configuration file.
        scanMicroservicesDirectory(printStream);
    }

    /**
     * Prints one table row per known microservice, without printing scan messages. Pid and ports
     * show "-" unless the process is alive. The ports shown are those of the set in use: with
     * block 20000 this is 20000 and 20002 on the primary set, and 20003 and 20005 after a restart
     * onto the secondary set.
     */
    @Override
    public void printRunningProcessesSummary(PrintStream printStream) {
        if (printStream == null) {
            return;
        }
        scanMicroservicesDirectoryIfNotScanned(null);
        if (getMicroserviceProcesses().isEmpty()) {
            printStream.println("microservices: none");
            return;
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(SUMMARY_HEADERS);
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            // One snapshot per row, so state, process and port set come from the same moment.
            ProcessSnapshot snapshot = microserviceProcess.getSnapshot();
            boolean running = snapshot.process != null && snapshot.process.isAlive();
            rows.add(new String[]{microserviceProcess.name, String.valueOf(microserviceProcess.type), snapshot.state.name(),
                    running ? String.valueOf(snapshot.process.pid()) : "-",
                    running ? String.valueOf(microserviceProcess.getServicePort(snapshot.primary)) : "-",
                    running ? String.valueOf(microserviceProcess.getTransmissionPort(snapshot.primary)) : "-"});
        }
        printStream.println(MisaRiaSummaryForPrintingUtil.getTableSummary("microservices:", rows));
    }

    /**
     * Ends the watcher threads; the microservices keep running until they are stopped.
     */
    @Override
    public void stop(PrintStream printStream) throws MisaRiaProcessManagerException {
        // A watcher blocked in process.waitFor ends through InterruptedException. After this, a
        // process that ends is no longer switched to STOPPED by its watcher.
        for (Thread watcherThread : watcherThreads) {
            watcherThread.interrupt();
        }
        print(printStream, "microservice process manager stopped");
    }

    @Override
    public void releaseAllLocks(PrintStream printStream) {
        // The lock manager comes from the system container; when none is set, nothing happens.
        MisaRiaLockManager misaRiaLockManager = MisaRiaSystemContainer.getInstance().getMisaRiaLockManager();
        if (misaRiaLockManager != null) {
            misaRiaLockManager.releaseAllLocks(printStream);
        }
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopAllProcesses(boolean safe, PrintStream printStream) {
        // Targets only the microservices alive at the moment of the call, one after the other.
        return doOperation("stop", getAliveMicroserviceNames(), false, printStream, this::stopMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopForceAllProcesses(PrintStream printStream) {
        // Like stopAllProcesses, but destroys each process without sending stop commands.
        return doOperation("stop force", getAliveMicroserviceNames(), false, printStream, this::stopForceMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopProcessesByNames(PrintStream printStream, String[] names) {
        // Names are used as given; unknown ones are reported as not found, and those not running
        // answer "is not running".
        return doOperation("stop", names, false, printStream, this::stopMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary stopForceProcessesByNames(PrintStream printStream, String[] names) {
        return doOperation("stop force", names, false, printStream, this::stopForceMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary restartAllProcesses(PrintStream printStream) {
        // Only microservices alive at the moment of the call are restarted, one after the other.
        return doOperation("restart", getAliveMicroserviceNames(), false, printStream, this::restartMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary restartProcessesByNames(PrintStream printStream, String[] names) {
        return doOperation("restart", names, false, printStream, this::restartMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startAllNewProcesses(PrintStream printStream) {
        // Starts, one after the other, every known microservice without a live process at the
        // moment of the call.
        scanMicroservicesDirectoryIfNotScanned(printStream);
        List<String> names = new ArrayList<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (!microserviceProcess.isAlive()) {
                names.add(microserviceProcess.name);
            }
        }
        return doOperation("start", names.toArray(new String[0]), false, printStream, this::startMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary startNewProcessesByNames(PrintStream printStream, String[] names) {
        // Names are used as given; one already running is reported as an error.
        return doOperation("start", names, false, printStream, this::startMicroservice);
    }

    /**
     * First of three calls for uploading a microservice: start, then one save per part, then
     * finish. The checks run in a fixed order: folder name, session id, announced size, and a
     * folder that must not exist yet. The session is then registered under the distributionMap
     * lock. Every failure lands in the returned summary instead of being thrown.
     */
    @Override
    public MisaRiaOperationOnMicroserviceSummary startProcessDistribution(String sessionId, Long fileSize, String microserviceName,
                                                                          PrintStream printStream) {
        MisaRiaOperationOnMicroserviceSummaryImpl summary = new MisaRiaOperationOnMicroserviceSummaryImpl("start distribution");
        // String.valueOf turns a null name into the key "null", so the summary can still record
        // it.
        String key = String.valueOf(microserviceName);
        try {
            File microserviceDirectory = getMicroserviceDirectory(microserviceName);
            checkSessionId(sessionId);
            if (fileSize == null || fileSize <= 0) {
                throw new MisaRiaProcessManagerException("the announced file size must be greater than 0");
            }
            if (microserviceDirectory.exists()) {
                throw new MisaRiaProcessManagerException("microservice folder:" + microserviceDirectory + " already exists");
            }
            synchronized (distributionMap) {
                if (distributionMap.containsKey(sessionId)) {
                    throw new MisaRiaProcessManagerException("distribution session:" + sessionId + " already exists");
                }
                File sessionDirectory = new File(MisaRiaFileUtil.getMainServerTempDirectory(), sessionId);
                // Anything left in a same-named session folder is deleted before the folder is
                // created again.
                MisaRiaFileUtil.deleteDirectory(sessionDirectory.toPath());
                Files.createDirectories(sessionDirectory.toPath());
                distributionMap.put(sessionId, new Distribution(microserviceName, fileSize, sessionDirectory));
            }
            addResult(summary, key, "distribution session:" + sessionId + " started for " + fileSize + " bytes", printStream);
        } catch (MisaRiaProcessManagerException | IOException | RuntimeException e) {
            addError(summary, key, e, printStream);
        }
        return summary;
    }

    /**
     * Stores one part as a file named by its number in the session folder. Sending the same number
     * again replaces that file, because Files.write truncates by default. The session must exist
     * and belong to the given microservice.
     */
    @Override
    public MisaRiaOperationOnMicroserviceSummary savePartZipFileForProcessDistribution(String sessionId, String microserviceName,
                                                                                      Integer partNumber, byte[] part,
                                                                                      PrintStream printStream) {
        MisaRiaOperationOnMicroserviceSummaryImpl summary = new MisaRiaOperationOnMicroserviceSummaryImpl("save distribution part");
        String key = String.valueOf(microserviceName);
        try {
            // Part numbers start at 1, because getDistributionParts expects the parts 1..n.
            if (partNumber == null || partNumber < 1) {
                throw new MisaRiaProcessManagerException("the part number must be 1 or greater");
            }
            if (part == null) {
                throw new MisaRiaProcessManagerException("part:" + partNumber + " holds no bytes");
            }
            // The write runs under the distributionMap lock, so finishProcessDistribution cannot
            // end the session while a part is being written.
            synchronized (distributionMap) {
                Distribution distribution = getDistribution(sessionId, microserviceName);
                Files.write(new File(distribution.directory, String.valueOf(partNumber)).toPath(), part);
            }
            addResult(summary, key, "part:" + partNumber + " of distribution session:" + sessionId + " saved (" + part.length + " bytes)",
                    printStream);
        } catch (MisaRiaProcessManagerException | IOException | RuntimeException e) {
            addError(summary, key, e, printStream);
        }
        return summary;
    }

    /**
     * Checks that the parts are numbered 1..n without gaps and that their total size is the announced size, joins them
     * and unpacks the zip into a temp folder, which then becomes the microservice folder. The session ends whether it
     * succeeds or not.
     */
    @Override
    public MisaRiaOperationOnMicroserviceSummary finishProcessDistribution(String sessionId, String microserviceName, PrintStream printStream) {
        MisaRiaOperationOnMicroserviceSummaryImpl summary = new MisaRiaOperationOnMicroserviceSummaryImpl("finish distribution");
        String key = String.valueOf(microserviceName);
        Distribution distribution = null;
        File zipFile = null;
        File unpackDirectory = null;
        try {
            synchronized (distributionMap) {
                // The session leaves the map right away, so it ends even when a later step fails,
                // and the finally block deletes its folder.
                distribution = getDistribution(sessionId, microserviceName);
                distributionMap.remove(sessionId);
            }
            List<File> parts = getDistributionParts(distribution);
            // The folder is checked again, because it may have been created since the session
            // started.
            File microserviceDirectory = getMicroserviceDirectory(microserviceName);
            if (microserviceDirectory.exists()) {
                throw new MisaRiaProcessManagerException("microservice folder:" + microserviceDirectory + " already exists");
            }
            File tempDirectory = MisaRiaFileUtil.getMainServerTempDirectory();
            // The parts are joined in number order into the temp file <session>.zip.
            zipFile = new File(tempDirectory, sessionId + ".zip");
            try (OutputStream outputStream = Files.newOutputStream(zipFile.toPath())) {
                for (File part : parts) {
                    Files.copy(part.toPath(), outputStream);
                }
            }
            // Unpacking goes to a separate temp folder. A failed unpack or a zip without a
            // configuration file therefore never leaves a half-filled microservice folder.
            unpackDirectory = new File(tempDirectory, sessionId + ".unpack");
            MisaRiaFileUtil.deleteDirectory(unpackDirectory.toPath());
            unzip(zipFile, unpackDirectory.toPath());
            if (getMicroserviceType(unpackDirectory) == null) {
                throw new MisaRiaProcessManagerException("the zip file holds no " + MisaRiaCommonMicroserviceType.NATIVE.getConfigurationFileName()
                        + " or " + MisaRiaCommonMicroserviceType.SERVLET.getConfigurationFileName() + " at its top level");
            }
            Files.createDirectories(MisaRiaFileUtil.getMicroservicesDirectory().toPath());
            try {
                // An atomic move is tried first; a file system that refuses it gets a plain move
                // instead.
                Files.move(unpackDirectory.toPath(), microserviceDirectory.toPath(), StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(unpackDirectory.toPath(), microserviceDirectory.toPath());
            }
            // A rescan gives the new microservice its block of ports and reads its configuration
            // at once.
            scanMicroservicesDirectory(printStream);
            addEvent("microservice:" + microserviceName + " distributed");
            addResult(summary, key, "distributed into folder:" + microserviceDirectory, printStream);
        } catch (MisaRiaProcessManagerException | IOException | RuntimeException e) {
            addError(summary, key, e, printStream);
        } finally {
            // Cleanup runs on success and on failure. After a successful move the unpack folder is
            // already gone, and a failed delete is only printed.
            try {
                if (zipFile != null) {
                    Files.deleteIfExists(zipFile.toPath());
                }
                if (unpackDirectory != null) {
                    MisaRiaFileUtil.deleteDirectory(unpackDirectory.toPath());
                }
                if (distribution != null) {
                    MisaRiaFileUtil.deleteDirectory(distribution.directory.toPath());
                }
            } catch (IOException e) {
                print(printStream, "can not delete temp files of distribution session:" + sessionId + " caused by:" + e);
            }
        }
        return summary;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary removeProcessesByNames(PrintStream printStream, String[] names) {
        // Each named microservice is stopped when alive, then its folder is deleted and it leaves
        // the map.
        return doOperation("remove", names, false, printStream, this::removeMicroservice);
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary removeAllProcesses(PrintStream printStream) {
        scanMicroservicesDirectoryIfNotScanned(printStream);
        // Removes every known microservice, which deletes all their folders.
        return doOperation("remove", getMicroserviceNames(), false, printStream, this::removeMicroservice);
    }

    /**
     * Reports name, type and current state for every known microservice, sorted by name.
     */
    @Override
    public Map<String, MisaRiaMicroserviceStateDetail> getMisaRiaProcessInformationDetailMap() {
        scanMicroservicesDirectoryIfNotScanned(null);
        Map<String, MisaRiaMicroserviceStateDetail> detailMap = new TreeMap<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            detailMap.put(microserviceProcess.name, new MisaRiaMicroserviceStateDetailImpl(microserviceProcess.name, microserviceProcess.type,
                    microserviceProcess.getSnapshot().state));
        }
        return detailMap;
    }

    /**
     * Each microservice that a main server of the zone offers available, with the connections to those main servers:
     * this one first, then the peers that name it in their answer.
     */
    @Override
    public Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> getMicroservicesCurrentRepository() {
        Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> repository = new TreeMap<>();
        // One local entry on the loopback address with queue port 0. It uses this main server's
        // JLRMC, transmission and information ports, each 0 when no such server is configured, and
        // the peer client's timeout.
        MisaRiaBalancerConnectionToServerConfiguration local = new MisaRiaBalancerConnectionToServerConfigurationImpl(LOCAL_HOST,
                getMainServerPort(MisaRiaEntryPointType.JLRMC), 0, getMainServerPort(MisaRiaEntryPointType.TRANSMISSION),
                getMainServerPort(MisaRiaEntryPointType.INFORMATION), MisaRiaMainServerPeerClient.TIMEOUT_IN_MILLIS);
        // The local entry goes first into each list, because the peers are added after it.
        for (String microserviceName : getAvailableMicroservicesNames()) {
            repository.computeIfAbsent(microserviceName, name -> new LinkedList<>()).add(local);
        }
        // For example, if microservice "a" is available here and on peer P, its list is [local,
        // P]. Each peer's one connection object is shared by all the names it reports.
        for (Map.Entry<MisaRiaMainServerInZoneConfiguration, List<String>> entry
                : MisaRiaMainServerPeerClient.getOtherMainServersAvailableMicroservicesNames().entrySet()) {
            MisaRiaMainServerInZoneConfiguration peer = entry.getKey();
            MisaRiaBalancerConnectionToServerConfiguration connection = new MisaRiaBalancerConnectionToServerConfigurationImpl(peer.getIp(),
                    peer.getJlrmcPort(), peer.getQueuePort(), peer.getTransmissionPort(), peer.getInformationPort(),
                    MisaRiaMainServerPeerClient.TIMEOUT_IN_MILLIS);
            for (String microserviceName : entry.getValue()) {
                repository.computeIfAbsent(microserviceName, name -> new LinkedList<>()).add(connection);
            }
        }
        return repository;
    }

    @Override
    public List<String> getAvailableMicroservicesNames() {
        // Keeps the known microservices for which isAvailable holds at the moment of the call.
        List<String> names = new ArrayList<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (isAvailable(microserviceProcess)) {
                names.add(microserviceProcess.name);
            }
        }
        return names;
    }

    /**
     * Asks each running microservice for its health details. The available flag of each detail is
     * replaced by this manager's own view. A microservice that fails to answer is left out, and
     * its failure becomes an event.
     */
    @Override
    public LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> getLocalMicroservicesInformation() {
        LinkedList<MisaRiaCommonMicroserviceHealthCheckStatusDetail> information = new LinkedList<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (!microserviceProcess.isRunning()) {
                continue;
            }
            try {
                MisaRiaMicroserviceTransmissionGetProcessInformationOut out = (MisaRiaMicroserviceTransmissionGetProcessInformationOut)
                        sendToRunningMicroservice(microserviceProcess, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_PROCESS_INFORMATION,
                                new MisaRiaMicroserviceTransmissionGetProcessInformationIn());
                MisaRiaCommonMicroserviceHealthCheckStatusDetail detail = out.getMisaRiaCommonMicroserviceAvailableStatus();
                if (detail != null) {
                    detail.setAvailable(isAvailable(microserviceProcess));
                    information.add(detail);
                }
            } catch (MisaRiaProcessManagerException | RuntimeException e) {
                addEvent("can not get information of microservice:" + microserviceProcess.name + ": " + e.getMessage());
            }
        }
        return information;
    }

    /**
     * The remote bean names of a running microservice; an empty set when it is not running or does not answer.
     */
    @Override
    public Set<String> getMicroserviceRemotelyServicesNames(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null || !microserviceProcess.isRunning()) {
            return new HashSet<>();
        }
        try {
            MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut out = (MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut)
                    sendToRunningMicroservice(microserviceProcess, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_REMOTELY_BEAN_NAMES,
                            new MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesIn());
            // A LinkedHashSet keeps the names in the order of the answer's set.
            return out.getRemoteBeanNamesSet() == null ? new HashSet<>() : new LinkedHashSet<>(out.getRemoteBeanNamesSet());
        } catch (MisaRiaProcessManagerException | RuntimeException e) {
            addEvent("can not get remote bean names of microservice:" + microserviceName + ": " + e.getMessage());
            return new HashSet<>();
        }
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setMicroserviceConfigurationAsMap(String microserviceName, Map configurationMap) {
        // Runs under the microservice's operation lock. The map is first turned into a
        // configuration, so a map that fails that step is never saved. Only then is it written to
        // the configuration file and set in memory; a running process keeps the configuration it
        // started with.
        return doOperation("set configuration", new String[]{microserviceName}, false, null, (microserviceProcess, printStream) -> {
            if (configurationMap == null) {
                throw new MisaRiaProcessManagerException("the configuration map is null");
            }
            MisaRiaMicroserviceConfiguration configuration;
            try {
                configuration = MisaRiaMicroserviceConfigurationUtil.generateMicroserviceConfigurationBasedOnConfigurationMap(
                        microserviceProcess.name, microserviceProcess.type, configurationMap);
                MisaRiaFileUtil.saveMapAsYamlFile(configurationMap,
                        MisaRiaFileUtil.getMicroserviceConfigurationFile(microserviceProcess.name, microserviceProcess.type));
            } catch (MisaRiaMicroserviceConfigurationUtilException | MisaRiaFileUtilException e) {
                throw new MisaRiaProcessManagerException("can not set the configuration caused by:", e);
            }
            microserviceProcess.configuration = configuration;
            microserviceProcess.configurationError = null;
            addEvent("configuration of microservice:" + microserviceProcess.name + " changed");
            return "configuration saved, it is used from the next start";
        });
    }

    @Override
    public Map getMicroserviceConfigurationAsMap(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null) {
            return null;
        }
        try {
            return MisaRiaFileUtil.loadYamlFileAsMap(MisaRiaFileUtil.getMicroserviceConfigurationFile(microserviceProcess.name, microserviceProcess.type));
        } catch (MisaRiaFileUtilException e) {
            return null;
        }
    }

    @Override
    public MisaRiaMicroserviceConfiguration getMicroserviceConfiguration(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        return microserviceProcess == null ? null : microserviceProcess.configuration;
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary propagateMainServerChangeConfigurationToRunningProcesses() {
        List<String> names = new ArrayList<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (microserviceProcess.isRunning()) {
                names.add(microserviceProcess.name);
            }
        }
        return doOperation("propagate main server configuration", names.toArray(new String[0]), false, null, (microserviceProcess, printStream) -> {
            MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn peersIn =
                    new MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn();
            peersIn.setMisaRiaMainServerInZoneConfigurations(getMainServersInZone());
            sendToRunningMicroservice(microserviceProcess,
                    MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_IN_ZONE_CONFIGURATIONS_ON_SYSTEM_CONTAINER, peersIn);
            MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn nameIn = new MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn();
            nameIn.setMainServerName(getMainServerName());
            sendToRunningMicroservice(microserviceProcess,
                    MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_NAME_ON_SYSTEM_CONTAINER, nameIn);
            sendToRunningMicroservice(microserviceProcess,
                    MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVERS_SETTINGS_IN_REGISTERED_LOAD_BALANCERS,
                    new MisaRiaMicroserviceTransmissionUpdateMainServersSettingsIntoRegisteredLoadBalancersIn());
            return "main server configuration sent";
        });
    }

    @Override
    public void setUnavailableAllLocalMicroservices() {
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            microserviceProcess.available = false;
        }
        addEvent("all local microservices set unavailable");
    }

    @Override
    public void setAvailableAllLocalMicroservices() {
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            microserviceProcess.available = true;
        }
        addEvent("all local microservices set available");
    }

    @Override
    public void setActivatedAllMicroservices() {
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            microserviceProcess.activated = true;
        }
        addEvent("all microservices activated");
    }

    @Override
    public MisaRiaOSProcessAsMicroserviceRuntimeDetail getMisaRiaOSProcessAsMicroserviceRuntimeDetails(String microserviceName)
            throws MisaRiaProcessManagerException {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null) {
            throw new MisaRiaProcessManagerException("microservice:" + microserviceName + ": " + MICROSERVICE_NOT_FOUND);
        }
        ProcessSnapshot snapshot = microserviceProcess.getSnapshot();
        boolean alive = snapshot.process != null && snapshot.process.isAlive();
        return new MisaRiaOSProcessAsMicroserviceRuntimeDetailImpl(getMainServerName(), snapshot.primary, alive ? snapshot.process.pid() : -1L,
                microserviceProcess.getServicePort(snapshot.primary), microserviceProcess.getQueuePort(snapshot.primary),
                microserviceProcess.getTransmissionPort(snapshot.primary), microserviceProcess.waitForProcessStartResponseTime,
                microserviceProcess.waitForProcessDestroyResponseTime, alive && snapshot.state == MisaRiaMicroserviceState.RUNNING);
    }

    @Override
    public boolean isMicroserviceAvailableOnPort(String microserviceName, int port, PrintStream printStream) throws MisaRiaProcessManagerException {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null) {
            return false;
        }
        if (!isAvailable(microserviceProcess) || microserviceProcess.getServicePort(microserviceProcess.getSnapshot().primary) != port) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(LOCAL_HOST, port), ECHO_TIMEOUT_IN_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> getMicroserviceLoadBalancersServiceRepository(
            String microserviceName) throws MisaRiaProcessManagerException {
        MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut out =
                (MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut) sendToRunningMicroservice(
                        getKnownMicroserviceProcess(microserviceName),
                        MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY,
                        new MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn());
        return out.getRepositoryMap();
    }

    @Override
    public Properties getMicroserviceSystemProperties(String microserviceName) throws MisaRiaProcessManagerException {
        MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut out =
                (MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesOut) sendToRunningMicroservice(
                        getKnownMicroserviceProcess(microserviceName),
                        MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.GET_MICROSERVICE_SYSTEM_PROPERTIES,
                        new MisaRiaMicroserviceTransmissionGetMicroserviceSystemPropertiesIn());
        return out.getProperties();
    }

    @Override
    public MisaRiaJVMProcessConfiguration getJVMProcessConfiguration(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null || microserviceProcess.firstPort < 0) {
            return null;
        }
        MisaRiaMicroserviceConfiguration configuration = microserviceProcess.configuration;
        return new MisaRiaJVMProcessConfigurationImpl(microserviceProcess.getServicePort(true), microserviceProcess.getServicePort(false),
                configuration == null ? null : configuration.getJvmOptions());
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setDeactivatedMicroservice(String microserviceName) {
        // Runs under the operation lock and only clears the flag; a running process keeps running,
        // but isAvailable now reports false.
        return doOperation("set deactivated", new String[]{microserviceName}, false, null, (microserviceProcess, printStream) -> {
            microserviceProcess.activated = false;
            addEvent("microservice:" + microserviceProcess.name + " deactivated");
            return "deactivated";
        });
    }

    @Override
    public MisaRiaOperationOnMicroserviceSummary setActivatedMicroservice(String microserviceName) {
        // Runs under the operation lock and only sets the flag; nothing is started.
        return doOperation("set activated", new String[]{microserviceName}, false, null, (microserviceProcess, printStream) -> {
            microserviceProcess.activated = true;
            addEvent("microservice:" + microserviceProcess.name + " activated");
            return "activated";
        });
    }

    @Override
    public boolean isActivatedMicroservice(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        return microserviceProcess != null && microserviceProcess.activated;
    }

    /**
     * Starts the microservice when it is activated; a deactivated one is reported as an error.
     */
    @Override
    public MisaRiaOperationOnMicroserviceSummary startActivatedProcess(PrintStream printStream, String microserviceName) {
        // The activated flag is checked inside the operation lock, so a deactivation running
        // concurrently is seen before the start.
        return doOperation("start activated", new String[]{microserviceName}, false, printStream, (microserviceProcess, out) -> {
            if (!microserviceProcess.activated) {
                throw new MisaRiaProcessManagerException("microservice is not activated");
            }
            return startMicroservice(microserviceProcess, out);
        });
    }

    @Override
    public Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getOtherMainServersAsPeersStateDetails() {
        return MisaRiaMainServerPeerClient.getOtherMainServersAsPeersStateDetails();
    }

    /**
     * Running, available and activated, while the main server is activated.
     */
    @Override
    public boolean isAvailableMicroservice(String microserviceName) {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        return microserviceProcess != null && isAvailable(microserviceProcess);
    }

    @Override
    public byte[] execute(String microserviceName, byte[] input) throws MisaRiaProcessManagerException {
        MicroserviceProcess microserviceProcess = getKnownMicroserviceProcess(microserviceName);
        if (microserviceProcess.type != MisaRiaCommonMicroserviceType.NATIVE) {
            throw new MisaRiaProcessManagerException("microservice:" + microserviceName + " is not a NATIVE microservice");
        }
        if (input == null) {
            throw new MisaRiaProcessManagerException("there are no input bytes for microservice:" + microserviceName);
        }
        ProcessSnapshot snapshot = microserviceProcess.getSnapshot();
        if (snapshot.state != MisaRiaMicroserviceState.RUNNING || snapshot.process == null || !snapshot.process.isAlive()) {
            throw new MisaRiaProcessManagerException("microservice:" + microserviceName + " is not running");
        }
        int jlrmcPort = microserviceProcess.getServicePort(snapshot.primary);
        try {
            return MisaRiaTransmissionClient.sendBytes(LOCAL_HOST, jlrmcPort, input, REQUEST_TIMEOUT_IN_MILLIS, getMaxResponseSizeInBytes());
        } catch (IOException e) {
            throw new MisaRiaProcessManagerException("can not execute on microservice:" + microserviceName + " over jlrmc port:" + jlrmcPort
                    + " caused by:", e);
        }
    }

    /**
     * All four must hold. The main server's activation flag is read from the system container, and
     * the process check comes last.
     */
    private boolean isAvailable(MicroserviceProcess microserviceProcess) {
        return MisaRiaSystemContainer.getInstance().isMainServerActivated() && microserviceProcess.available && microserviceProcess.activated
                && microserviceProcess.isRunning();
    }

    /**
     * A fresh start always uses the primary set. The state is STARTING while startProcess runs and
     * goes back to STOPPED on failure. On success the process is recorded as RUNNING before its
     * watcher starts, so the watcher's setStoppedIfRunning can match it even if the process ends
     * at once.
     */
    private String startMicroservice(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException {
        if (microserviceProcess.isAlive()) {
            throw new MisaRiaProcessManagerException("microservice is already running");
        }
        checkStartable(microserviceProcess);
        // Only a restart alternates between the sets; a start after a stop returns to the primary
        // one.
        boolean primary = true;
        checkPortsFree(microserviceProcess, primary);
        print(printStream, "microservice:" + microserviceProcess.name + " is starting on service port:" + microserviceProcess.getServicePort(primary));
        microserviceProcess.setState(MisaRiaMicroserviceState.STARTING);
        Process process;
        try {
            process = startProcess(microserviceProcess, primary);
        } catch (MisaRiaProcessManagerException e) {
            microserviceProcess.setState(MisaRiaMicroserviceState.STOPPED);
            throw e;
        }
        microserviceProcess.setRunning(process, primary);
        startWatcher(microserviceProcess, process);
        String result = "started with pid:" + process.pid() + " on service port:" + microserviceProcess.getServicePort(primary);
        addEvent("microservice:" + microserviceProcess.name + " " + result);
        return result;
    }

    /**
     * setStoppingIfAlive marks the microservice STOPPING before the stop commands. The watcher
     * then finds the state is not RUNNING and reports no unexpected end. A process that survives
     * even the forced destroy is set back to RUNNING and reported as an error.
     */
    private String stopMicroservice(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException {
        ProcessSnapshot snapshot = microserviceProcess.setStoppingIfAlive();
        if (snapshot == null) {
            return "is not running";
        }
        print(printStream, "microservice:" + microserviceProcess.name + " is stopping");
        boolean endedByItself = stopProcess(microserviceProcess, snapshot.process, microserviceProcess.getTransmissionPort(snapshot.primary));
        if (snapshot.process.isAlive()) {
            microserviceProcess.setState(MisaRiaMicroserviceState.RUNNING);
            throw new MisaRiaProcessManagerException("process:" + snapshot.process.pid() + " did not end");
        }
        microserviceProcess.setStopped();
        String result = endedByItself ? "stopped" : "stopped, its process had to be destroyed";
        addEvent("microservice:" + microserviceProcess.name + " " + result);
        return result;
    }

    private String stopForceMicroservice(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException {
        // Skips the stop commands: the process is destroyed at once and gets
        // DESTROY_TIMEOUT_IN_MILLIS to end, else the state returns to RUNNING and an error is
        // thrown.
        ProcessSnapshot snapshot = microserviceProcess.setStoppingIfAlive();
        if (snapshot == null) {
            return "is not running";
        }
        long startTime = System.currentTimeMillis();
        snapshot.process.destroyForcibly();
        if (!waitFor(snapshot.process, DESTROY_TIMEOUT_IN_MILLIS)) {
            microserviceProcess.setState(MisaRiaMicroserviceState.RUNNING);
            throw new MisaRiaProcessManagerException("process:" + snapshot.process.pid() + " did not end");
        }
        childProcesses.remove(snapshot.process);
        microserviceProcess.waitForProcessDestroyResponseTime = System.currentTimeMillis() - startTime;
        microserviceProcess.setStopped();
        String result = "stopped force, process:" + snapshot.process.pid() + " destroyed";
        addEvent("microservice:" + microserviceProcess.name + " " + result);
        return result;
    }

    private String restartMicroservice(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException {
        // The new process starts on the other set before the old one is stopped, so for a while
        // both run on different ports. For example, an old process on 20000..20002 is replaced by
        // one on 20003..20005. If the new start fails, the old process and its state stay as they
        // were.
        ProcessSnapshot oldSnapshot = microserviceProcess.getSnapshot();
        if (oldSnapshot.process == null || !oldSnapshot.process.isAlive()) {
            throw new MisaRiaProcessManagerException("microservice is not running");
        }
        checkStartable(microserviceProcess);
        boolean primary = !oldSnapshot.primary;
        checkPortsFree(microserviceProcess, primary);
        print(printStream, "microservice:" + microserviceProcess.name + " is starting on service port:" + microserviceProcess.getServicePort(primary));
        Process process = startProcess(microserviceProcess, primary);
        // From here on the old process is no longer the current one, so its watcher's
        // setStoppedIfRunning returns false when it ends.
        microserviceProcess.setRunning(process, primary);
        startWatcher(microserviceProcess, process);
        print(printStream, "microservice:" + microserviceProcess.name + " is stopping its old process:" + oldSnapshot.process.pid());
        // The result is ignored; a failed stop of the old process does not fail the restart.
        stopProcess(microserviceProcess, oldSnapshot.process, microserviceProcess.getTransmissionPort(oldSnapshot.primary));
        String result = "restarted with pid:" + process.pid() + " on service port:" + microserviceProcess.getServicePort(primary);
        addEvent("microservice:" + microserviceProcess.name + " " + result);
        return result;
    }

    private String removeMicroservice(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException {
        // A failing stop throws here, so the folder and the map entry of a process that would not
        // end are kept.
        if (microserviceProcess.isAlive()) {
            print(printStream, "microservice:" + microserviceProcess.name + " " + stopMicroservice(microserviceProcess, printStream));
        }
        try {
            MisaRiaFileUtil.deleteDirectory(getMicroserviceDirectory(microserviceProcess.name).toPath());
        } catch (IOException e) {
            throw new MisaRiaProcessManagerException("can not delete the folder of the microservice caused by:", e);
        }
        synchronized (this) {
            // The entry is removed only if it is still this object; the removed flag makes
            // operations still waiting for this object's lock report it as not found.
            if (microserviceProcessMap.get(microserviceProcess.name) == microserviceProcess) {
                microserviceProcessMap.remove(microserviceProcess.name);
            }
            microserviceProcess.removed = true;
        }
        addEvent("microservice:" + microserviceProcess.name + " removed");
        return "removed";
    }

    private void checkStartable(MicroserviceProcess microserviceProcess) throws MisaRiaProcessManagerException {
        // Both checks come before any port test or process start; they cover an unreadable
        // configuration and a microservice left without a block.
        if (microserviceProcess.configurationError != null) {
            throw new MisaRiaProcessManagerException("its configuration can not be read: " + microserviceProcess.configurationError);
        }
        if (microserviceProcess.firstPort < 0) {
            throw new MisaRiaProcessManagerException("there is no free block of " + PORTS_PER_MICROSERVICE
                    + " ports left for it in the microservice port range");
        }
    }

    private void checkPortsFree(MicroserviceProcess microserviceProcess, boolean primary) throws MisaRiaProcessManagerException {
        // Only the three ports of the chosen set are tested, so a restart does not test the ports
        // held by the old process.
        for (int port : new int[]{microserviceProcess.getServicePort(primary), microserviceProcess.getQueuePort(primary),
                microserviceProcess.getTransmissionPort(primary)}) {
            if (!isPortFree(port)) {
                throw new MisaRiaProcessManagerException("port:" + port + " is not free");
            }
        }
    }

    /**
     * Starts the child JVM on the given port set and drives its start sequence; on a failure the process is destroyed.
     */
    private Process startProcess(MicroserviceProcess microserviceProcess, boolean primary) throws MisaRiaProcessManagerException {
        registerShutdownHook();
        MisaRiaCommonMicroserviceType type = microserviceProcess.type;
        MisaRiaMicroserviceConfiguration configuration = microserviceProcess.configuration;
        int transmissionPort = microserviceProcess.getTransmissionPort(primary);
        File homeDirectory = MisaRiaFileUtil.getMainServerHomeDirectory();
        File microserviceDirectory = getMicroserviceDirectory(microserviceProcess.name);
        File logFile = new File(new File(microserviceDirectory, "logs"), "microservice.log");
        List<String> command = new ArrayList<>();
        // The child runs the java executable of the main server's own Java installation.
        command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
        command.add("-cp");
        // The class path is made absolute because the child's working folder is the microservice
        // folder.
        command.add(getAbsoluteClassPath());
        // The JVM options are split into separate arguments and come before the system property
        // and the main class, so the JVM reads them as its own options.
        command.addAll(Arrays.asList(MisaRiaUtil.getTokens(configuration.getJvmOptions(), WHITESPACE)));
        command.add("-Dmisaria.home=" + homeDirectory.getAbsolutePath());
        command.add(MICROSERVICE_STARTER_CLASS_NAME);
        // Arguments after the class name, in order: home folder, microservice name, configuration
        // file name, then the service, queue and transmission ports. For the primary set of block
        // 20000 the ports are 20000 20001 20002.
        command.add(homeDirectory.getAbsolutePath());
        command.add(microserviceProcess.name);
        command.add(type.getConfigurationFileName());
        command.add(String.valueOf(microserviceProcess.getServicePort(primary)));
        command.add(String.valueOf(microserviceProcess.getQueuePort(primary)));
        command.add(String.valueOf(transmissionPort));
        long startTime = System.currentTimeMillis();
        Process process;
        try {
            Files.createDirectories(logFile.getParentFile().toPath());
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            processBuilder.directory(microserviceDirectory);
            // Standard error is merged into standard output, which is appended to
            // microservice.log, so earlier runs' output is kept.
            processBuilder.redirectErrorStream(true);
            processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(logFile));
            process = processBuilder.start();
        } catch (IOException | RuntimeException e) {
            throw new MisaRiaProcessManagerException("can not start the process of the microservice caused by:", e);
        }
        // The process is tracked before the wait, so the shutdown hook also covers a process that
        // is still starting.
        childProcesses.add(process);
        try {
            waitForTransmissionPort(process, transmissionPort, logFile);
            sendStartSequence(type, transmissionPort);
        } catch (MisaRiaProcessManagerException | RuntimeException e) {
            // A failed start destroys the process and removes it from tracking; the message names
            // the log file for the child's own output.
            process.destroyForcibly();
            waitFor(process, DESTROY_TIMEOUT_IN_MILLIS);
            childProcesses.remove(process);
            throw new MisaRiaProcessManagerException("the start of process:" + process.pid() + " failed (see " + logFile + ") caused by:", e);
        }
        // The measured time covers the process launch, the echo wait and the whole start sequence.
        microserviceProcess.waitForProcessStartResponseTime = System.currentTimeMillis() - startTime;
        return process;
    }

    private void waitForTransmissionPort(Process process, int transmissionPort, File logFile) throws MisaRiaProcessManagerException {
        // A refused connection is retried about every 100 ms. An attempt that hangs can take up to
        // 1 s plus the pause. The deadline is checked only after a failed echo, so the last
        // attempt may end slightly after 60 s.
        long deadline = System.currentTimeMillis() + START_TIMEOUT_IN_MILLIS;
        MisaRiaMicroserviceTransmissionEchoIn echoIn = new MisaRiaMicroserviceTransmissionEchoIn();
        echoIn.setEcho("start");
        while (true) {
            // A process that has already exited fails the start at once with its exit code,
            // instead of waiting out the deadline.
            if (!process.isAlive()) {
                throw new MisaRiaProcessManagerException("the process ended with exit code:" + process.exitValue() + " during its start");
            }
            try {
                send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.ECHO, echoIn, ECHO_TIMEOUT_IN_MILLIS);
                return;
            } catch (MisaRiaProcessManagerException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new MisaRiaProcessManagerException("the process did not answer on transmission port:" + transmissionPort + " within "
                            + START_TIMEOUT_IN_MILLIS / 1000 + " s", e);
                }
            }
            try {
                Thread.sleep(START_POLL_INTERVAL_IN_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new MisaRiaProcessManagerException("waiting for transmission port:" + transmissionPort + " has been interrupted", e);
            }
        }
    }

    /**
     * Fixed order, each step waiting for its answer. The additional information, the zone's main
     * servers and the main server name go before START_SERVERS; the application container starts
     * only for NATIVE. Output redirection and the registered resources come last. Any failure ends
     * the sequence and the caller destroys the process.
     */
    private void sendStartSequence(MisaRiaCommonMicroserviceType type, int transmissionPort) throws MisaRiaProcessManagerException {
        MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn additionalInformationIn =
                new MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn();
        additionalInformationIn.setMap(getAdditionalInformation());
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.ADD_ADDTIONAL_INFORMATION_TO_MICROSERVICE_CONFIGURATION_FROM_MAIN_SERVER,
                additionalInformationIn, REQUEST_TIMEOUT_IN_MILLIS);
        MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn peersIn =
                new MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn();
        peersIn.setMisaRiaMainServerInZoneConfigurations(getMainServersInZone());
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_IN_ZONE_CONFIGURATIONS_ON_SYSTEM_CONTAINER,
                peersIn, REQUEST_TIMEOUT_IN_MILLIS);
        MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn nameIn = new MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn();
        nameIn.setMainServerName(getMainServerName());
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.UPDATE_MAIN_SERVER_NAME_ON_SYSTEM_CONTAINER, nameIn,
                REQUEST_TIMEOUT_IN_MILLIS);
        if (type == MisaRiaCommonMicroserviceType.NATIVE) {
            send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_APPLICATION_CONTAINER,
                    new MisaRiaMicroserviceTransmissionStartApplicationContainerIn(), REQUEST_TIMEOUT_IN_MILLIS);
        }
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_SERVERS,
                new MisaRiaMicroserviceTransmissionStartServersIn(), REQUEST_TIMEOUT_IN_MILLIS);
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.REDIRECT_SYSTEM_OUT_AND_ERR,
                new MisaRiaMicroserviceTransmissionRedirectSystemOutAndErrIn(), REQUEST_TIMEOUT_IN_MILLIS);
        send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.START_REGISTERED_RESOURCES,
                new MisaRiaMicroserviceTransmissionStartRegisteredResourcesIn(), REQUEST_TIMEOUT_IN_MILLIS);
    }

    /**
     * Sends 83 and 67 and waits for the process to end; destroys it when it has not ended in time. True when it ended
     * by itself.
     */
    private boolean stopProcess(MicroserviceProcess microserviceProcess, Process process, int transmissionPort) {
        // Both stop commands are tried even when the first one fails; failures only become events.
        // After them it waits 15 s, then destroy with 5 s, then forced destroy with 5 s. A process
        // ignoring everything is waited on for 25 s after the commands.
        long startTime = System.currentTimeMillis();
        boolean endedByItself = true;
        try {
            send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.STOP_REGISTERED_RESOURCES,
                    new MisaRiaMicroserviceTransmissionStopRegisteredResourcesIn(), REQUEST_TIMEOUT_IN_MILLIS);
        } catch (MisaRiaProcessManagerException e) {
            addEvent("microservice:" + microserviceProcess.name + " did not accept the stop registered resources command: " + e.getMessage());
        }
        try {
            send(transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType.STOP_SERVERS_AND_SHUTDOWN_PROCESS,
                    new MisaRiaMicroserviceTransmissionStopServersAndShutdownProcessIn(), REQUEST_TIMEOUT_IN_MILLIS);
        } catch (MisaRiaProcessManagerException e) {
            addEvent("microservice:" + microserviceProcess.name + " did not accept the stop command: " + e.getMessage());
        }
        if (!waitFor(process, STOP_TIMEOUT_IN_MILLIS)) {
            endedByItself = false;
            process.destroy();
            if (!waitFor(process, DESTROY_TIMEOUT_IN_MILLIS)) {
                process.destroyForcibly();
                waitFor(process, DESTROY_TIMEOUT_IN_MILLIS);
            }
        }
        // A process that survived every step stays in childProcesses, so the shutdown hook can
        // still destroy it.
        if (!process.isAlive()) {
            childProcesses.remove(process);
        }
        // The measured time includes the stop commands and every wait.
        microserviceProcess.waitForProcessDestroyResponseTime = System.currentTimeMillis() - startTime;
        return endedByItself;
    }

    private static boolean waitFor(Process process, long timeoutInMillis) {
        try {
            return process.waitFor(timeoutInMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // On interrupt the flag is restored, and the result is whether the process has already
            // ended.
            Thread.currentThread().interrupt();
            return !process.isAlive();
        }
    }

    private void startWatcher(MicroserviceProcess microserviceProcess, Process process) {
        Thread watcherThread = new Thread(() -> watch(microserviceProcess, process), "microservice-watcher-" + microserviceProcess.name);
        // A daemon thread, so the watcher does not keep the main server's JVM running.
        watcherThread.setDaemon(true);
        watcherThreads.add(watcherThread);
        watcherThread.start();
    }

    /**
     * Waits for the process to end; when it was the microservice's running process, the microservice becomes STOPPED.
     */
    private void watch(MicroserviceProcess microserviceProcess, Process process) {
        try {
            // Blocks until the process ends. Only when it was still the current RUNNING process
            // does the microservice become STOPPED with an event. Ends caused by a stop or by a
            // restart replacing it are not reported here.
            int exitCode = process.waitFor();
            childProcesses.remove(process);
            if (microserviceProcess.setStoppedIfRunning(process)) {
                addEvent("microservice:" + microserviceProcess.name + " process:" + process.pid() + " ended with exit code:" + exitCode);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Runs also after an interrupt, so stop does not interrupt finished watchers again.
            watcherThreads.remove(Thread.currentThread());
        }
    }

    private void registerShutdownHook() {
        if (shutdownHookRegistered.compareAndSet(false, true)) {
            Runtime.getRuntime().addShutdownHook(new Thread(this::destroyChildProcesses, "microservices-destroy"));
        }
    }

    private void destroyChildProcesses() {
        // Runs in the shutdown hook. Every tracked live process is destroyed forcibly, without
        // waiting for it to end.
        for (Process process : childProcesses) {
            if (process.isAlive()) {
                process.destroyForcibly();
            }
        }
    }

    private Object sendToRunningMicroservice(MicroserviceProcess microserviceProcess,
                                             MisaRiaMicroserviceTransmissionCommandInterpreterOperationType operationType,
                                             MisaRiaMicroserviceTransmissionBaseInTO in) throws MisaRiaProcessManagerException {
        // Only a live process is required, not the RUNNING state, so commands also reach a
        // microservice that is stopping. The port comes from the snapshot's set.
        ProcessSnapshot snapshot = microserviceProcess.getSnapshot();
        if (snapshot.process == null || !snapshot.process.isAlive()) {
            throw new MisaRiaProcessManagerException("microservice:" + microserviceProcess.name + " is not running");
        }
        return send(microserviceProcess.getTransmissionPort(snapshot.primary), operationType, in, REQUEST_TIMEOUT_IN_MILLIS);
    }

    private Object send(int transmissionPort, MisaRiaMicroserviceTransmissionCommandInterpreterOperationType operationType,
                        MisaRiaMicroserviceTransmissionBaseInTO in, int timeoutInMillis) throws MisaRiaProcessManagerException {
        // Every request is marked to be carried out, then wrapped in a transmission input with its
        // operation type.
        in.setDoOperation(Boolean.TRUE);
        MisaRiaMicroserviceTransmissionInput input = new MisaRiaMicroserviceTransmissionInput();
        input.setMisaRiaMicroserviceTransmissionCommandInterpreterOperationType(operationType);
        input.setInput(in);
        Object response;
        try {
            // The serializer and the response size limit are read anew for each call; any
            // exception of the client is wrapped with the command and port.
            response = MisaRiaTransmissionClient.send(LOCAL_HOST, transmissionPort, input, getSerializer(), timeoutInMillis, getMaxResponseSizeInBytes());
        } catch (Exception e) {
            throw new MisaRiaProcessManagerException("can not send command:" + operationType + " to transmission port:" + transmissionPort
                    + " caused by:", e);
        }
        if (!(response instanceof MisaRiaMicroserviceTransmissionOutput)) {
            throw new MisaRiaProcessManagerException("command:" + operationType + " got an unexpected answer:" + response);
        }
        MisaRiaMicroserviceTransmissionOutput output = (MisaRiaMicroserviceTransmissionOutput) response;
        // A remote failure is thrown with its root cause line in the message, and the whole remote
        // stack text is kept as the nested exception's message.
        if (output.isGlobalError()) {
            String remoteStack = output.getThrowableStackAsString();
            throw new MisaRiaProcessManagerException("command:" + operationType + " failed on the microservice: " + getRootCause(remoteStack),
                    new MisaRiaProcessManagerException(remoteStack));
        }
        return output.getOutput();
    }

    /**
     * The last "Caused by:" line of a stack trace text, else its first line.
     */
    private static String getRootCause(String stack) {
        if (stack == null || stack.isEmpty()) {
            return "no details";
        }
        // For example, for the lines "a.X: one", "\tat b.C.m(C.java)" and "Caused by: a.Y: two",
        // the result is "a.Y: two".
        String[] lines = stack.split("\\R");
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].startsWith("Caused by: ")) {
                return lines[i].substring("Caused by: ".length());
            }
        }
        return lines[0];
    }

    private EnumMap<MisaRiaAdditionalInformationKey, Object> getAdditionalInformation() {
        // Each value is taken from the system container first and from the main server
        // configuration when the container has none; it stays null when neither gives one. Both
        // entry point serialization types are always JAVA.
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        Integer maxRequestSizeInBytes = misaRiaSystemContainer.getMaxRequestSizeInBytes();
        if (maxRequestSizeInBytes == null && configuration != null) {
            maxRequestSizeInBytes = configuration.getMaxRequestSizeInBytes();
        }
        Integer binaryProtocolBufferSizeInBytes = misaRiaSystemContainer.getBinaryProtocolBufferSizeInBytes();
        if (binaryProtocolBufferSizeInBytes == null && configuration != null) {
            binaryProtocolBufferSizeInBytes = configuration.getBinaryProtocolBufferSizeInBytes();
        }
        EnumMap<MisaRiaAdditionalInformationKey, Object> additionalInformation = new EnumMap<>(MisaRiaAdditionalInformationKey.class);
        additionalInformation.put(MisaRiaAdditionalInformationKey.MICROSERVICE_JLRMC_ENTRY_POINT_SERIALIZATION_TYPE, MisaRiaCommonSerializationType.JAVA);
        additionalInformation.put(MisaRiaAdditionalInformationKey.MICROSERVICE_QUEUE_ENTRY_POINT_SERIALIZATION_TYPE, MisaRiaCommonSerializationType.JAVA);
        additionalInformation.put(MisaRiaAdditionalInformationKey.MAX_REQUEST_SIZE_IN_BYTES_IN_MICROSERVICE, maxRequestSizeInBytes);
        additionalInformation.put(MisaRiaAdditionalInformationKey.BINARY_PROTOCOL_BUFFER_SIZE_IN_BYTES, binaryProtocolBufferSizeInBytes);
        return additionalInformation;
    }

    private MisaRiaSerializer getSerializer() {
        // Falls back to a new Java serializer on each call when the container holds none.
        MisaRiaSerializer misaRiaSerializer = MisaRiaSystemContainer.getInstance().getMisaRiaSerializer();
        return misaRiaSerializer == null ? new MisaRiaJavaSerializerImpl() : misaRiaSerializer;
    }

    private int getMaxResponseSizeInBytes() {
        // Precedence: the container's limit for microservice starts, then the configured max
        // response size, then the 10485760 byte default. The result applies to every command and
        // to execute.
        Integer maxResponseSizeInBytes = MisaRiaSystemContainer.getInstance().getMaxResponseSizeInBytesDuringMicroserviceStart();
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        if (maxResponseSizeInBytes == null && configuration != null) {
            maxResponseSizeInBytes = configuration.getMaxResponseSizeInBytes();
        }
        return maxResponseSizeInBytes == null ? DEFAULT_MAX_RESPONSE_SIZE_IN_BYTES : maxResponseSizeInBytes;
    }

    private String getMainServerName() {
        // The container's name wins; the configured name is used only when the container has none.
        String mainServerName = MisaRiaSystemContainer.getInstance().getMainServerName();
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        return mainServerName == null && configuration != null ? configuration.getMainServerName() : mainServerName;
    }

    private MisaRiaMainServerInZoneConfiguration[] getMainServersInZone() {
        // Same precedence as the name: container first, then the main server configuration.
        MisaRiaMainServerInZoneConfiguration[] mainServersInZone = MisaRiaSystemContainer.getInstance().getMisaRiaMainServerInZoneConfigurations();
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        return mainServersInZone == null && configuration != null ? configuration.getMisaRiaMainServersInZone() : mainServersInZone;
    }

    private static MisaRiaMainServerConfiguration getMainServerConfiguration() {
        return MisaRiaMainServerContainer.getInstance().getMisaRiaMainServerConfiguration();
    }

    /**
     * The port of this main server's server of that entry point type; 0 when it has none.
     */
    private static int getMainServerPort(MisaRiaEntryPointType misaRiaEntryPointType) {
        // The first native server whose entry point type text equals the enum name wins. For
        // example, a server of type "TRANSMISSION" on 9000 gives 9000 for TRANSMISSION; no match
        // gives 0.
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        if (configuration != null && configuration.getMisaRiaMainServerNativeServers() != null) {
            for (MisaRiaMainServerNativeServerConfiguration server : configuration.getMisaRiaMainServerNativeServers()) {
                if (misaRiaEntryPointType.name().equals(server.getEntryPointType())) {
                    return server.getPort();
                }
            }
        }
        return 0;
    }

    private static MisaRiaMainServerMicroservicesPortRangeConfiguration getPortRange() {
        MisaRiaMainServerConfiguration configuration = getMainServerConfiguration();
        return configuration == null ? null : configuration.getMisaRiaMainServerMicroservicesPortRangeConfiguration();
    }

    private static boolean isPortFree(int port) {
        // Free means bindable on the loopback address right now. SO_REUSEADDR is set so ports held
        // only by closed connections in TIME_WAIT count as free.
        try (ServerSocket serverSocket = new ServerSocket()) {
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName(LOCAL_HOST), port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the microservices folder: a known microservice keeps its ports and gets its configuration read again; one
     * whose folder is gone is forgotten unless its process runs; a new one gets the lowest free block of ports.
     */
    private synchronized void scanMicroservicesDirectory(PrintStream printStream) {
        TreeMap<String, MisaRiaCommonMicroserviceType> foundTypes = new TreeMap<>();
        // Only subfolders holding a configuration file count. When the microservices folder cannot
        // be listed, nothing is found, and every entry without a live process is dropped.
        File[] directories = MisaRiaFileUtil.getMicroservicesDirectory().listFiles(File::isDirectory);
        if (directories != null) {
            for (File directory : directories) {
                MisaRiaCommonMicroserviceType type = getMicroserviceType(directory);
                if (type != null) {
                    foundTypes.put(directory.getName(), type);
                }
            }
        }
        Iterator<Map.Entry<String, MicroserviceProcess>> iterator = microserviceProcessMap.entrySet().iterator();
        while (iterator.hasNext()) {
            MicroserviceProcess microserviceProcess = iterator.next().getValue();
            // An entry whose folder is gone but whose process still runs is kept, so it can still
            // be stopped. A dropped entry gets removed = true for operations still holding it.
            if (!foundTypes.containsKey(microserviceProcess.name) && !microserviceProcess.isAlive()) {
                microserviceProcess.removed = true;
                iterator.remove();
            }
        }
        // Blocks of every kept entry count as used, so a known microservice never loses its block
        // to a new one.
        Set<Integer> usedFirstPorts = new HashSet<>();
        for (MicroserviceProcess microserviceProcess : microserviceProcessMap.values()) {
            usedFirstPorts.add(microserviceProcess.firstPort);
        }
        // Names come in sorted order, so on the first scan the blocks follow the names. For
        // example, range 20000..20017 and a, b, c give 20000, 20006 and 20012; if b later vanishes
        // and d appears, d gets 20006.
        for (Map.Entry<String, MisaRiaCommonMicroserviceType> entry : foundTypes.entrySet()) {
            MicroserviceProcess microserviceProcess = microserviceProcessMap.get(entry.getKey());
            if (microserviceProcess == null) {
                microserviceProcess = new MicroserviceProcess(entry.getKey());
                microserviceProcessMap.put(entry.getKey(), microserviceProcess);
            }
            // Only an entry without a block asks again, so one left without ports earlier gets a
            // block once one frees up.
            if (microserviceProcess.firstPort < 0) {
                microserviceProcess.firstPort = getFreeFirstPort(usedFirstPorts);
                usedFirstPorts.add(microserviceProcess.firstPort);
            }
            microserviceProcess.type = entry.getValue();
            try {
                Map<String, Object> configurationMap = MisaRiaMicroserviceConfigurationUtil.loadMicroserviceConfigurationMap(entry.getKey(), entry.getValue());
                microserviceProcess.configuration = MisaRiaMicroserviceConfigurationUtil.generateMicroserviceConfigurationBasedOnConfigurationMap(
                        entry.getKey(), entry.getValue(), configurationMap);
                microserviceProcess.configurationError = null;
            } catch (MisaRiaMicroserviceConfigurationUtilException e) {
                // The error text joins the exception's message and its cause's message. It blocks
                // starts until a later read or set succeeds, while the earlier configuration is
                // kept.
                microserviceProcess.configurationError = e.getMessage() + (e.getCause() == null ? "" : ": " + e.getCause().getMessage());
                print(printStream, "configuration of microservice:" + entry.getKey() + " can not be read: " + microserviceProcess.configurationError);
            }
        }
        scanned = true;
    }

    private synchronized void scanMicroservicesDirectoryIfNotScanned(PrintStream printStream) {
        // The instance monitor makes concurrent first callers wait, so only one of them scans.
        if (!scanned) {
            scanMicroservicesDirectory(printStream);
        }
    }

    private static int getFreeFirstPort(Set<Integer> usedFirstPorts) {
        MisaRiaMainServerMicroservicesPortRangeConfiguration portRange = getPortRange();
        if (portRange == null) {
            return -1;
        }
        // Blocks start at the first port in steps of 6 and must fit wholly inside the range. For
        // 20000..20010 only 20000 qualifies, because 20006 + 5 = 20011 is past the end. -1 means
        // no range or no free block.
        for (int firstPort = portRange.getFirstPort(); firstPort + PORTS_PER_MICROSERVICE - 1 <= portRange.getLastPort();
             firstPort += PORTS_PER_MICROSERVICE) {
            if (!usedFirstPorts.contains(firstPort)) {
                return firstPort;
            }
        }
        return -1;
    }

    private static MisaRiaCommonMicroserviceType getMicroserviceType(File microserviceDirectory) {
        // The first type in enum order whose configuration file exists in the folder decides the
        // type; null when there is none.
        for (MisaRiaCommonMicroserviceType type : MisaRiaCommonMicroserviceType.values()) {
            if (new File(microserviceDirectory, type.getConfigurationFileName()).isFile()) {
                return type;
            }
        }
        return null;
    }

    private static File getMicroserviceDirectory(String microserviceName) throws MisaRiaProcessManagerException {
        try {
            return MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the file util becomes the manager's checked
            // exception, so callers report it as a normal failure.
            throw new MisaRiaProcessManagerException(e.getMessage(), e);
        }
    }

    private synchronized MicroserviceProcess getMicroserviceProcess(String microserviceName) {
        // Any lookup performs the first scan when none has run yet; a null name gives null.
        scanMicroservicesDirectoryIfNotScanned(null);
        return microserviceName == null ? null : microserviceProcessMap.get(microserviceName);
    }

    private MicroserviceProcess getKnownMicroserviceProcess(String microserviceName) throws MisaRiaProcessManagerException {
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(microserviceName);
        if (microserviceProcess == null) {
            throw new MisaRiaProcessManagerException("microservice:" + microserviceName + ": " + MICROSERVICE_NOT_FOUND);
        }
        return microserviceProcess;
    }

    private synchronized List<MicroserviceProcess> getMicroserviceProcesses() {
        // A copy, so callers iterate without holding the monitor while flags and processes change.
        return new ArrayList<>(microserviceProcessMap.values());
    }

    private synchronized String[] getMicroserviceNames() {
        return microserviceProcessMap.keySet().toArray(new String[0]);
    }

    private String[] getAliveMicroserviceNames() {
        List<String> names = new ArrayList<>();
        for (MicroserviceProcess microserviceProcess : getMicroserviceProcesses()) {
            if (microserviceProcess.isAlive()) {
                names.add(microserviceProcess.name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Runs the operation on each named microservice under its operation lock, in parallel threads when asked; a
     * name that is not known is reported as "microservice not found".
     */
    private MisaRiaOperationOnMicroserviceSummary doOperation(String operationName, String[] names, boolean parallel, PrintStream printStream,
                                                              MicroserviceOperation microserviceOperation) {
        MisaRiaOperationOnMicroserviceSummaryImpl summary = new MisaRiaOperationOnMicroserviceSummaryImpl(operationName);
        // Duplicates are dropped while keeping the first occurrence: ["a","b","a"] runs a, then b.
        // A null array gives an empty summary.
        List<String> distinctNames = new ArrayList<>(new LinkedHashSet<>(names == null ? Collections.emptyList() : Arrays.asList(names)));
        // Threads are used only for more than one name. Operations on different microservices can
        // overlap, while each microservice's own lock keeps its operations one at a time.
        if (parallel && distinctNames.size() > 1) {
            List<Thread> threads = new ArrayList<>();
            for (String name : distinctNames) {
                Thread thread = new Thread(() -> doOperationOnMicroservice(summary, operationName, name, printStream, microserviceOperation),
                        "microservice-" + operationName + "-" + name);
                threads.add(thread);
                thread.start();
            }
            for (Thread thread : threads) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored, and the method stops waiting for the
                    // threads not yet joined.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } else {
            for (String name : distinctNames) {
                doOperationOnMicroservice(summary, operationName, name, printStream, microserviceOperation);
            }
        }
        return summary;
    }

    /**
     * Looks up the microservice and runs the operation while holding its operation lock. The
     * result is recorded in the summary and printed; a failure is recorded as an error and also
     * becomes an event. The monitor of the process object is not held here, so state getters stay
     * responsive during long stops.
     */
    private void doOperationOnMicroservice(MisaRiaOperationOnMicroserviceSummaryImpl summary, String operationName, String name,
                                           PrintStream printStream, MicroserviceOperation microserviceOperation) {
        String key = String.valueOf(name);
        MicroserviceProcess microserviceProcess = getMicroserviceProcess(name);
        if (microserviceProcess == null) {
            summary.addError(key, MICROSERVICE_NOT_FOUND, null);
            print(printStream, "microservice:" + key + ": " + MICROSERVICE_NOT_FOUND);
            return;
        }
        try {
            String result;
            synchronized (microserviceProcess.operationLock) {
                // The removed flag is checked after the lock is taken, because a remove may have
                // finished while this thread waited.
                if (microserviceProcess.removed) {
                    throw new MisaRiaProcessManagerException(MICROSERVICE_NOT_FOUND);
                }
                result = microserviceOperation.execute(microserviceProcess, printStream);
            }
            addResult(summary, key, result, printStream);
        } catch (MisaRiaProcessManagerException | RuntimeException e) {
            addError(summary, key, e, printStream);
            addEvent("microservice:" + key + " " + operationName + " failed: " + e.getMessage());
        }
    }

    private static void addResult(MisaRiaOperationOnMicroserviceSummaryImpl summary, String key, String result, PrintStream printStream) {
        summary.addResult(key, result);
        print(printStream, "microservice:" + key + ": " + result);
    }

    private static void addError(MisaRiaOperationOnMicroserviceSummaryImpl summary, String key, Exception e, PrintStream printStream) {
        // A message ending in "caused by:" gets its cause's message appended. For example, "can
        // not start ... caused by:" with cause message "x" is recorded as "can not start ...
        // caused by: x".
        String message = e.getMessage() == null ? e.toString() : e.getMessage();
        if (message.endsWith("caused by:") && e.getCause() != null) {
            message = message + " " + (e.getCause().getMessage() == null ? e.getCause().toString() : e.getCause().getMessage());
        }
        summary.addError(key, message, e);
        print(printStream, "microservice:" + key + ": " + message);
    }

    private Distribution getDistribution(String sessionId, String microserviceName) throws MisaRiaProcessManagerException {
        // Callers hold the distributionMap lock. The session must exist, and its microservice name
        // must equal the given one.
        Distribution distribution = sessionId == null ? null : distributionMap.get(sessionId);
        if (distribution == null) {
            throw new MisaRiaProcessManagerException("there is no distribution session:" + sessionId);
        }
        if (!distribution.microserviceName.equals(microserviceName)) {
            throw new MisaRiaProcessManagerException("distribution session:" + sessionId + " is for microservice:" + distribution.microserviceName);
        }
        return distribution;
    }

    private static List<File> getDistributionParts(Distribution distribution) throws MisaRiaProcessManagerException {
        // Each entry must be a file with a numeric name. After a numeric sort the numbers must run
        // 1..n without gaps: parts 1, 2 and 4 fail with "part:3 is missing". The summed sizes must
        // equal the announced size: 1000 + 1000 + 500 passes for 2500.
        File[] files = distribution.directory.listFiles();
        List<File> parts = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        for (File part : parts) {
            if (!part.isFile() || !MisaRiaUtil.isNumeric(part.getName())) {
                throw new MisaRiaProcessManagerException("distribution folder holds an unexpected file:" + part.getName());
            }
        }
        parts.sort(Comparator.comparingInt(part -> Integer.parseInt(part.getName())));
        long totalSize = 0;
        for (int i = 0; i < parts.size(); i++) {
            if (Integer.parseInt(parts.get(i).getName()) != i + 1) {
                throw new MisaRiaProcessManagerException("part:" + (i + 1) + " is missing");
            }
            totalSize += parts.get(i).length();
        }
        // An empty folder passes the loop without error, so this check reports it.
        if (parts.isEmpty()) {
            throw new MisaRiaProcessManagerException("no part has been saved");
        }
        if (totalSize != distribution.fileSize) {
            throw new MisaRiaProcessManagerException("the parts hold " + totalSize + " bytes but " + distribution.fileSize + " bytes were announced");
        }
        return parts;
    }

    private static void unzip(File zipFile, Path directory) throws IOException, MisaRiaProcessManagerException {
        Files.createDirectories(directory);
        // Each entry is resolved against the normalized absolute root. An entry whose normalized
        // path leaves the root, such as "../x", or that resolves to the root itself, stops the
        // unpack with an error.
        Path root = directory.toAbsolutePath().normalize();
        try (ZipFile zip = new ZipFile(zipFile)) {
            // An empty zip is refused before anything is written.
            if (zip.size() == 0) {
                throw new MisaRiaProcessManagerException("the zip file holds no entries");
            }
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = root.resolve(entry.getName()).normalize();
                if (!target.startsWith(root) || target.equals(root)) {
                    throw new MisaRiaProcessManagerException("zip entry:" + entry.getName() + " points outside the microservice folder");
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent folders are created for file entries, because a zip need not list
                    // directory entries before their files; existing files are overwritten.
                    Files.createDirectories(target.getParent());
                    try (InputStream inputStream = zip.getInputStream(entry)) {
                        Files.copy(inputStream, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    private static void checkSessionId(String sessionId) throws MisaRiaProcessManagerException {
        // Null, any character outside the pattern, "." and ".." are all refused.
        if (sessionId == null || !SESSION_ID_PATTERN.matcher(sessionId).matches() || sessionId.equals(".") || sessionId.equals("..")) {
            throw new MisaRiaProcessManagerException("invalid distribution session id:" + sessionId);
        }
    }

    private static void addEvent(String message) {
        // Events are silently dropped while the system container holds no event log manager.
        MisaRiaEventLogManager misaRiaEventLogManager = MisaRiaSystemContainer.getInstance().getMisaRiaEventLogManager();
        if (misaRiaEventLogManager != null) {
            misaRiaEventLogManager.addEvent(EVENT_SOURCE, message);
        }
    }

    private static void print(PrintStream printStream, String line) {
        // Callers pass null to suppress console output.
        if (printStream != null) {
            printStream.println(line);
        }
    }

    /**
     * Work done by doOperation for one microservice under its operation lock; the returned text is
     * recorded as the result, and a thrown exception as the error.
     */
    private interface MicroserviceOperation {

        String execute(MicroserviceProcess microserviceProcess, PrintStream printStream) throws MisaRiaProcessManagerException;
    }

    /**
     * State, process and port set read together under the microservice's monitor, so one decision
     * never mixes values from different moments.
     */
    private static final class ProcessSnapshot {

        private final MisaRiaMicroserviceState state;

        private final Process process;

        private final boolean primary;

        private ProcessSnapshot(MisaRiaMicroserviceState state, Process process, boolean primary) {
            this.state = state;
            this.process = process;
            this.primary = primary;
        }
    }

    /**
     * One microservice: its configuration, its block of ports, its current process and flags. Operations on it run
     * under operationLock; its state, process and port set change under the object's own monitor.
     */
    private static final class MicroserviceProcess {

        private final String name;

        /**
         * Held for a whole operation, which can take many seconds. It is separate from the
         * object's monitor, so the short synchronized getters are not blocked by a running
         * operation.
         */
        private final Object operationLock = new Object();

        /**
         * The fields from here to waitForProcessDestroyResponseTime are volatile because they are
         * read and written without any lock.
         */
        private volatile MisaRiaCommonMicroserviceType type;

        private volatile MisaRiaMicroserviceConfiguration configuration;

        private volatile String configurationError;

        /**
         * First port of the block; -1 while no block is assigned.
         */
        private volatile int firstPort = -1;

        /**
         * Both flags start true, so a new microservice counts as available once it runs and the
         * main server is activated.
         */
        private volatile boolean available = true;

        private volatile boolean activated = true;

        /**
         * Set when the entry leaves the map, so a stale reference reports not found.
         */
        private volatile boolean removed;

        /**
         * Duration of the last successful start, in milliseconds.
         */
        private volatile long waitForProcessStartResponseTime;

        /**
         * Duration of the last stop or forced stop, in milliseconds.
         */
        private volatile long waitForProcessDestroyResponseTime;

        /**
         * The last three fields are guarded by this object's monitor.
         */
        private MisaRiaMicroserviceState state = MisaRiaMicroserviceState.STOPPED;

        private Process process;

        /**
         * Port set of the current or last process; setStopped leaves it unchanged, so ports are
         * still reported from the last set after a stop.
         */
        private boolean primary = true;

        private MicroserviceProcess(String name) {
            this.name = name;
        }

        private int getServicePort(boolean primarySet) {
            // For firstPort 20000: primary service 20000, queue 20001, transmission 20002;
            // secondary service 20003, queue 20004, transmission 20005.
            return firstPort + (primarySet ? 0 : PORTS_PER_SET);
        }

        private int getQueuePort(boolean primarySet) {
            return getServicePort(primarySet) + 1;
        }

        private int getTransmissionPort(boolean primarySet) {
            return getServicePort(primarySet) + 2;
        }

        private synchronized ProcessSnapshot getSnapshot() {
            return new ProcessSnapshot(state, process, primary);
        }

        /**
         * True whenever a live process is recorded, including while STOPPING.
         */
        private synchronized boolean isAlive() {
            return process != null && process.isAlive();
        }

        /**
         * Stricter than isAlive: it also requires the RUNNING state, so it is false while
         * stopping.
         */
        private synchronized boolean isRunning() {
            return state == MisaRiaMicroserviceState.RUNNING && process != null && process.isAlive();
        }

        private synchronized void setState(MisaRiaMicroserviceState state) {
            this.state = state;
        }

        private synchronized void setRunning(Process process, boolean primary) {
            this.process = process;
            this.primary = primary;
            this.state = MisaRiaMicroserviceState.RUNNING;
        }

        /**
         * Clears the process, but keeps the port set of the last process.
         */
        private synchronized void setStopped() {
            this.process = null;
            this.state = MisaRiaMicroserviceState.STOPPED;
        }

        /**
         * Null when there is no live process; otherwise the state becomes STOPPING and the snapshot before it is
         * returned.
         */
        private synchronized ProcessSnapshot setStoppingIfAlive() {
            // A recorded process that has already ended, for example one whose watcher was
            // interrupted by stop, is cleared and the state set to STOPPED.
            if (process == null || !process.isAlive()) {
                process = null;
                state = MisaRiaMicroserviceState.STOPPED;
                return null;
            }
            ProcessSnapshot snapshot = new ProcessSnapshot(state, process, primary);
            state = MisaRiaMicroserviceState.STOPPING;
            return snapshot;
        }

        /**
         * Only the current process in state RUNNING qualifies. A process replaced by a restart, or
         * one being stopped, leaves the state untouched.
         */
        private synchronized boolean setStoppedIfRunning(Process endedProcess) {
            if (process != endedProcess || state != MisaRiaMicroserviceState.RUNNING) {
                return false;
            }
            process = null;
            state = MisaRiaMicroserviceState.STOPPED;
            return true;
        }
    }

    /**
     * An open upload session: the target microservice name, the announced total size in bytes and
     * the folder holding the parts.
     */
    private static final class Distribution {

        private final String microserviceName;

        private final long fileSize;

        private final File directory;

        private Distribution(String microserviceName, long fileSize, File directory) {
            this.microserviceName = microserviceName;
            this.fileSize = fileSize;
            this.directory = directory;
        }
    }

    private static String getAbsoluteClassPath() {
        List<String> entries = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            entries.add(entry.endsWith("*") ? new File(entry.substring(0, entry.length() - 1)).getAbsolutePath() + File.separator + "*"
                    : new File(entry).getAbsolutePath());
        }
        return String.join(File.pathSeparator, entries);
    }
}
