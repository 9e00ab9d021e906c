/*
 * Carries out the commands a microservice process receives: it loads configuration, redirects
 * console output, starts the servers and the application container, reports health figures and
 * remote bean names, relays start, stop and update operations to notifiers, and shuts the process
 * down. Most methods read and write shared state in the MisaRiaSystemContainer and
 * MisaRiaMicroserviceContainer singletons rather than in fields of their own. Both start methods
 * get a redirected stream from the same print stream strategy, and startApplicationContainer
 * finishes by calling redirectSystemOutAndErr. The thread waiter manager started in
 * loadConfigurationAndStartServers is the same instance the shutdown thread registers with and
 * finally stops.
 */
package com.misaria.command.executor.microservice;

import com.misaria.command.executor.exception.MisaRiaCommandExecutorException;
import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.manager.MisaRiaMicroserviceLoadStrategyManager;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.enums.additional.MisaRiaAdditionalInformationKey;
import com.misaria.common.enums.serialize.MisaRiaCommonSerializationType;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.notifier.interfaces.loadbalancer.MisaRiaLoadBalancerNotifier;
import com.misaria.common.notifier.interfaces.springboot.MisaRiaSpringBootNotifier;
import com.misaria.common.notifier.manager.generic.MisaRiaGenericNotifierManager;
import com.misaria.common.notifier.manager.loadbalancer.MisaRiaLoadBalancerNotifierManager;
import com.misaria.common.notifier.manager.springboot.MisaRiaSpringBootNotifierManager;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.impl.util.configuration.microservice.MisaRiaMicroserviceConfigurationUtil;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.loop.MisaRiaLoopManager;
import com.misaria.impl.util.os.MisaRiaOSUtil;
import com.misaria.impl.util.os.exception.MisaRiaOSUtilException;
import com.misaria.impl.util.processor.MisaRiaProcessorUtil;
import com.misaria.impl.util.property.MisaRiaSystemPropertyUtil;
import com.misaria.impl.util.rewrite.MisaRiaRewriteUtil;
import com.misaria.impl.util.runnable.MisaRiaInfoAboutTakesTimeRunnable;
import com.misaria.impl.util.thread.MisaRiaThreadWaiterManager;
import com.misaria.impl.util.thread.logger.MisaRiaThreadActivityLogger;
import com.misaria.impl.util.thread.waiter.MisaRiaThreadWaiter;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.container.application.exception.MisaRiaApplicationContainerException;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.type.MisaRiaSerializationType;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;
import com.misaria.printstream.strategy.manager.microservice.MisaRiaMicroservicePrintStreamManageStrategy;
import com.misaria.starter.logger.manager.ext.microservice.MisaRiaMicroserviceServerStarterLoggerManager;

import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Singleton for the microservice server type. Each public method carries out one command and wraps
 * failures in MisaRiaCommandExecutorException.
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceServerCommandExecutor {

    /**
     * Looked up by the name "serverStarterLoggerContainer". It supplies the print stream strategy
     * used by both start methods and by redirectSystemOutAndErr, and it is closed during shutdown.
     */
    @MisaRiaInject(name = "serverStarterLoggerContainer")
    private MisaRiaMicroserviceServerStarterLoggerManager misaRiaStarterLoggerManager;

    /**
     * Does the actual configuration load and server start for loadConfigurationAndStartServers.
     */
    @MisaRiaInject
    private MisaRiaMicroserviceLoadStrategyManager misaRiaMicroserviceLoadStrategyManager;

    /**
     * Receives the START, STOP and UPDATE commands, and supplies the notifier list read by
     * getMicroserviceLoadBalancersServiceRepository.
     */
    @MisaRiaInject
    private MisaRiaLoadBalancerNotifierManager misaRiaLoadBalancerNotifierManager;

    /**
     * Generic notifiers are started and stopped right after the load balancer notifiers, in the
     * same try block.
     */
    @MisaRiaInject
    private MisaRiaGenericNotifierManager misaRiaGenericNotifierManager;

    /**
     * Marks the process as a microservice, loads and starts the configuration through the load
     * strategy manager, and then prints the OS process id.
     */
    public void loadConfigurationAndStartServers(MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration,
                                                 PrintStream printStream) throws MisaRiaCommandExecutorException {
        // Declared outside the try so the error message can name the microservice. If a failure
        // comes before the name is read, the message reads "...init microservice:null caused by:".
        String microserviceName = null;
        try {
            MisaRiaThreadWaiterManager misaRiaThreadWaiterManager = MisaRiaThreadWaiterManager.getInstance();
            // Starts the shared waiter manager that the shutdown thread in
            // stopServersAndShutdownProcess registers with and then stops.
            misaRiaThreadWaiterManager.start();
            MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
            MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
            microserviceName = misaRiaMicroserviceConfiguration.getMicroserviceName();
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            // The flag is set before the load strategy runs, so code reached during loading can
            // already see that it is running in a microservice.
            misaRiaSystemContainer.setIsOnMicroservice(true);
            misaRiaMicroserviceLoadStrategyManager.loadAndStartConfiguration(misaRiaMicroserviceServerPortsConfiguration,
                    printStream);
            // Runs only after loadAndStartConfiguration returns normally, so the success line is
            // never printed for a failed load.
            String processId = MisaRiaOSUtil.getSystemProcessId();
            printStream.println("microservice:" + microserviceName + " identity by os microservice id:" + processId + " started correctly");
        } catch (Throwable th) {
            // Throwable is caught, so Errors from the load are wrapped as well.
            throw new MisaRiaCommandExecutorException("an unexpected error occurred during init microservice:" + microserviceName + " caused by:", th);
        }
    }

    /**
     * Delegates to the strategy held by the starter logger manager. startApplicationContainer also
     * calls this from its finally block.
     */
    public void redirectSystemOutAndErr(PrintStream printStream) throws MisaRiaCommandExecutorException {
        MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy = misaRiaStarterLoggerManager.getMisaRiaMicroservicePrintStreamManageStrategy();
        misaRiaMicroservicePrintStreamManageStrategy.redirectSystemOutAndErrAfterStart(printStream);
    }

    /**
     * Starts every server in MisaRiaSystemContainer. Before that it points user.dir and temp.dir
     * at the microservice and temp directories, and a background thread reports progress while the
     * servers start.
     */
    public void startServers(PrintStream printStream) throws MisaRiaCommandExecutorException {
        // Starts as null so the catch block can tell whether the timing runnable exists before
        // stopping it.
        MisaRiaInfoAboutTakesTimeRunnable misaRiaInfoAboutTakesTimeRunnable = null;
        try {
            MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy = misaRiaStarterLoggerManager.getMisaRiaMicroservicePrintStreamManageStrategy();
            // From here on, progress and error output go to the redirected stream the strategy
            // returns, not to the caller's stream.
            PrintStream redirectPrintStream = misaRiaMicroservicePrintStreamManageStrategy.redirectSystemOutAndErrBeforeStartAndGet(printStream);
            // Reports elapsed time to the redirected stream, with a 5000L argument, until stop()
            // is called after all servers are up or after a failed start.
            misaRiaInfoAboutTakesTimeRunnable = new MisaRiaInfoAboutTakesTimeRunnable("servers are starting now and this operation takes so far:", redirectPrintStream, 5000L);
            Thread infoThread = new Thread(misaRiaInfoAboutTakesTimeRunnable);
            infoThread.start();
            MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
            MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
            String microserviceName = misaRiaMicroserviceConfiguration.getMicroserviceName();
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
            // The directory is resolved from the microservice name just read, and canonical paths
            // are stored, so relative segments are removed.
            File microservicePath = MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName);
            File tempPath = MisaRiaFileUtil.getMainServerTempDirectory();
            // Both properties are set before any server starts, so a server that reads them during
            // start sees the microservice directory.
            MisaRiaSystemPropertyUtil.setProperty("user.dir", microservicePath.getCanonicalPath());
            MisaRiaSystemPropertyUtil.setProperty("temp.dir", tempPath.getCanonicalPath());
            redirectPrintStream.println("user.dir:" + microservicePath.getCanonicalPath());
            redirectPrintStream.println("temp.dir:" + tempPath.getCanonicalPath());
            // Servers start in array order. The first exception ends the loop, and the servers
            // after it stay unstarted.
            for (MisaRiaServer misaRiaServer : misaRiaServers) {
                misaRiaServer.start();
            }
            redirectPrintStream.println("all microservers for microservice:" + microserviceName + " started correctly");
            // stop() is called before the interrupt, so a thread woken from a sleep finds the
            // runnable already stopped.
            misaRiaInfoAboutTakesTimeRunnable.stop();
            try {
                if (infoThread != null) {
                    infoThread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace(redirectPrintStream);
            }
            // Spins until the timing thread has ended, so no timing line is printed after this
            // method returns.
            while (infoThread.isAlive()) {
            }
        } catch (Exception e) {
            if (misaRiaInfoAboutTakesTimeRunnable != null) {
                misaRiaInfoAboutTakesTimeRunnable.stop();
            }
            throw new MisaRiaCommandExecutorException("an error occurred during starting servers caused by:", e);
        }
    }

    /**
     * Loads the application container between the service processor's before and after hooks. A
     * timing thread reports progress, and System.out and System.err are redirected at the end
     * whatever the outcome.
     */
    public void startApplicationContainer(PrintStream printStream) throws MisaRiaCommandExecutorException {

        MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy = misaRiaStarterLoggerManager.getMisaRiaMicroservicePrintStreamManageStrategy();
        // Obtained outside the try, so a failure here is not wrapped and the finally block does
        // not run.
        PrintStream redirectPrintStream = misaRiaMicroservicePrintStreamManageStrategy.redirectSystemOutAndErrBeforeStartAndGet(printStream);
        MisaRiaInfoAboutTakesTimeRunnable misaRiaInfoAboutTakesTimeRunnable = null;
        try {
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
            MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
            String microserviceName = misaRiaMicroserviceConfiguration.getMicroserviceName();
            MisaRiaServiceProcessor misaRiaServiceProcessor = misaRiaSystemContainer.getMisaRiaServiceProcessor();
            MisaRiaApplicationContainer misaRiaApplicationContainer = misaRiaSystemContainer.getMisaRiaApplicationContainer();
            MisaRiaLogger misaRiaLogger = misaRiaSystemContainer.getMisaRiaLogger();
            // before() runs ahead of the load. after() runs only if load returns normally.
            misaRiaServiceProcessor.before();
            misaRiaInfoAboutTakesTimeRunnable = new MisaRiaInfoAboutTakesTimeRunnable("application container is loading now and this operation takes so far:", redirectPrintStream, 5000L);
            Thread infoThread = new Thread(misaRiaInfoAboutTakesTimeRunnable);
            infoThread.start();
            // The container receives the caller's original stream, while progress messages go to
            // the redirected one.
            misaRiaApplicationContainer.load(printStream);
            misaRiaServiceProcessor.after();
            misaRiaInfoAboutTakesTimeRunnable.stop();
            try {
                if (infoThread != null) {
                    infoThread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace(redirectPrintStream);
            }
            // Waits for the timing thread to end before the success line is printed, so the two
            // outputs do not interleave.
            while (infoThread.isAlive()) {
            }
            redirectPrintStream.println("application container for:" + microserviceName + " started correctly");
        } catch (Throwable th) {
            if (misaRiaInfoAboutTakesTimeRunnable != null) {
                misaRiaInfoAboutTakesTimeRunnable.stop();
            }
            throw new MisaRiaCommandExecutorException("an unexpected error occurred during starting local server caused by:", th);
        } finally {
            // Runs on both success and failure. If it throws, its exception replaces the wrapped
            // one from the catch block.
            redirectSystemOutAndErr(redirectPrintStream);
        }
    }

    /**
     * Shuts the microservice down in two phases. Every server gets beginStop first, then loops,
     * the thread pool, the entry point, the application container and the starter logger are
     * stopped in that order. Each step catches its own error, so one failure does not skip the
     * steps after it. Only a MisaRiaServerException from beginStop is caught per server. Any other
     * exception there reaches the outer catch and skips everything below.
     */
    public void stopServersAndShutdownProcess() throws MisaRiaCommandExecutorException {
        try {
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            // Captured now because the shutdown thread below calls afterLog on it after the
            // servers commit their stop.
            MisaRiaLogger misaRiaLogger = misaRiaSystemContainer.getMisaRiaLogger();
            MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
            // Every server gets beginStop before any later step runs. commitStop comes only later,
            // on the shutdown thread.
            for (MisaRiaServer misaRiaServer : misaRiaServers) {
                try {
                    misaRiaServer.beginStop();
                } catch (MisaRiaServerException e) {
                    e.printStackTrace();
                }
            }
            try {
                MisaRiaLoopManager misaRiaLoopManager = MisaRiaLoopManager.getInstance();
                misaRiaLoopManager.stopAll();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // A null thread pool manager is skipped. Any Exception from stop is printed, and
            // shutdown goes on.
            MisaRiaThreadPoolManager misaRiaThreadPoolManager = misaRiaSystemContainer.getMisaRiaMicroserviceThreadPoolManager();
            if (misaRiaThreadPoolManager != null) {
                try {
                    misaRiaThreadPoolManager.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the first entry point in the array is stopped. An empty array throws at this
            // index, and the outer catch then skips everything below.
            MisaRiaEntryPoint misaRiaEntryPoint = misaRiaSystemContainer.getMisaRiaMicroserviceEntryPoints()[0];
            if (misaRiaEntryPoint != null) {
                try {
                    misaRiaEntryPoint.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MisaRiaApplicationContainer misaRiaApplicationContainer = misaRiaSystemContainer.getMisaRiaApplicationContainer();
            if (misaRiaApplicationContainer != null) {
                try {
                    // Only MisaRiaApplicationContainerException is caught here. Any other
                    // exception reaches the outer catch and skips closing the starter logger and
                    // the shutdown thread.
                    misaRiaApplicationContainer.stop();
                } catch (MisaRiaApplicationContainerException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Throwable is caught so a failure while closing the logger cannot stop the
                // shutdown thread from being started.
                misaRiaStarterLoggerManager.close();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The rest runs on a separate thread, so this method returns before the servers commit
            // their stop and before the process exits. Errors on that thread are only printed and
            // never reach the caller as MisaRiaCommandExecutorException.
            new Thread() {
                @Override
                public void run() {
                    MisaRiaThreadWaiterManager misaRiaThreadWaiterManager = MisaRiaThreadWaiterManager.getInstance();
                    // Wraps this shutdown thread with a 2000L argument. Any error the waiter
                    // reports is printed through the anonymous logger.
                    MisaRiaThreadWaiter misaRiaThreadWaiter = new MisaRiaThreadWaiter(this, 2000L, new MisaRiaThreadActivityLogger() {
                        @Override
                        public void logError(String message, Throwable th) {
                            th.printStackTrace();
                        }
                    });
                    // The thread is registered before it waits and unregistered only after every
                    // server has had commitStop called.
                    misaRiaThreadWaiterManager.registerThread(misaRiaThreadWaiter);
                    misaRiaThreadWaiter.waitThread();
                    // Uses the same servers array read before the thread started, so each server
                    // that got beginStop also gets commitStop. A MisaRiaServerException from one
                    // server does not stop the others.
                    for (MisaRiaServer misaRiaServer : misaRiaServers) {
                        try {
                            misaRiaServer.commitStop();
                        } catch (MisaRiaServerException e) {
                            e.printStackTrace();
                        }
                    }
                    misaRiaThreadWaiterManager.unregisterThread(misaRiaThreadWaiter);
                    // Stops the waiter manager instance that loadConfigurationAndStartServers
                    // started.
                    misaRiaThreadWaiterManager.stop();
                    // afterLog runs only after every commitStop, and only if a logger was present
                    // when shutdown began.
                    if (misaRiaLogger != null) {
                        misaRiaLogger.afterLog();
                    }
                    // OS-level termination runs on a thread of its own, started just before this
                    // thread calls System.exit(0). Because it is separate, System.exit is not held
                    // up by it.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                MisaRiaOSUtil.terminateThisProcess();
                            } catch (MisaRiaOSUtilException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    System.exit(0);
                }
            }.start();
        } catch (Throwable th) {
            throw new MisaRiaCommandExecutorException("an unexpected error occurred during stopping microservice caused by:", th);
        }
    }

    /**
     * A null array is ignored, so the container keeps whatever configurations it already holds. A
     * non-null array replaces them as a whole.
     */
    public void updateMainServerInZoneConfigurationsOnSystemContainer(MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations) throws MisaRiaCommandExecutorException {
        if (misaRiaMainServerInZoneConfigurations != null) {
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            misaRiaSystemContainer.setMisaRiaMainServerInZoneConfigurations(misaRiaMainServerInZoneConfigurations);
        }
    }

    /**
     * Builds a health detail containing the name, the type, thread figures for the servers of that
     * type, JVM memory, the user-available flag and process CPU load. The unchecked cast means the
     * caller must expect MisaRiaCommonMicroserviceHealthCheckStatusDetail, or the
     * ClassCastException appears at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMisaRiaMicroserviceAvailableStatusDetails(PrintStream printStream) throws MisaRiaCommandExecutorException {
        Runtime runtime = Runtime.getRuntime();
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        MisaRiaCommonMicroserviceHealthCheckStatusDetail misaRiaCommonMicroserviceHealthCheckStatusDetail = new MisaRiaCommonMicroserviceHealthCheckStatusDetail();
        MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
        MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
        String microserviceName = misaRiaMicroserviceConfiguration.getMicroserviceName();
        MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType = misaRiaMicroserviceConfiguration.getMisaRiaCommonMicroserviceType();
        misaRiaCommonMicroserviceHealthCheckStatusDetail.setName(microserviceName);
        misaRiaCommonMicroserviceHealthCheckStatusDetail.setMisaRiaCommonMicroserviceType(misaRiaCommonMicroserviceType);
        // NATIVE reads thread counts from both the jrmc and queue native servers. SERVLET reads
        // thread counts and active sessions from the servlet server. Any other type sets no thread
        // figures.
        switch (misaRiaCommonMicroserviceType) {
            case NATIVE: {
                MisaRiaNativeServer jrmcNativeServer = misaRiaSystemContainer.getMicroserviceJrmcNativeServer();
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setJrmcActiveThreads(jrmcNativeServer.getActiveThreads());
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setJrmcMaxThreads(jrmcNativeServer.getMaxAvailableThreads());
                MisaRiaNativeServer queueNativeServer = misaRiaSystemContainer.getMicroserviceQueueNativeServer();
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setQueueActiveThreads(queueNativeServer.getActiveThreads());
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setQueueMaxThreads(queueNativeServer.getMaxAvailableThreads());
            }
            break;
            case SERVLET: {
                MisaRiaServletServer misaRiaServletServer = misaRiaSystemContainer.getMicroserviceServletServer();
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setServletActiveThreads(misaRiaServletServer.getActiveThreads());
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setServletMaxThreads(misaRiaServletServer.getMaxAvailableThreads());
                misaRiaCommonMicroserviceHealthCheckStatusDetail.setActiveSessions(misaRiaServletServer.getActiveSessions());
            }
            break;
        }
        // Runtime reports all three values in bytes. The free and total values are read one after
        // the other, not as one snapshot.
        misaRiaCommonMicroserviceHealthCheckStatusDetail.setJvmMaxMemory(runtime.maxMemory());
        misaRiaCommonMicroserviceHealthCheckStatusDetail.setJvmTotalMemory(runtime.totalMemory());
        misaRiaCommonMicroserviceHealthCheckStatusDetail.setJvmFreeMemory(runtime.freeMemory());
        // Only the exact value "-1" clears the flag. For example, "0", "false" or a missing
        // property leave the detail's own default in place.
        String userAvailable = MisaRiaSystemPropertyUtil.getProperty("misaria.user.available");
        if (userAvailable != null && userAvailable.equals("-1")) {
            misaRiaCommonMicroserviceHealthCheckStatusDetail.setUserAvailableFlag(false);
        }
        // Only the CPU load read is wrapped in MisaRiaCommandExecutorException. Exceptions from
        // the steps above it propagate unchanged.
        try {
            misaRiaCommonMicroserviceHealthCheckStatusDetail.setJvmProcessCpuLoad(MisaRiaProcessorUtil.getProcessCpuLoad());
            return (T) misaRiaCommonMicroserviceHealthCheckStatusDetail;
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during getting process cpu load information caused by:", e);
        }
    }

    /**
     * Stores the name as given. There is no null check, so null replaces any earlier name.
     */
    public void updateMainServerNameOnSystemContainer(String mainServerName) throws MisaRiaCommandExecutorException {
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        misaRiaSystemContainer.setMainServerName(mainServerName);
    }

    /**
     * Returns the remotely reachable names. NATIVE gives the application container's bean name
     * set. SERVLET gives the Spring Boot notifier's URL set, or an empty set when no notifier is
     * registered.
     */
    @SuppressWarnings("unchecked")
    public <T> T getRemotelyBeanNames() throws MisaRiaCommandExecutorException {
        // Stays null for any type the switch does not handle, so such a caller receives null.
        Set<String> remotelyBeanNames = null;
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        MisaRiaMicroserviceContainer misaRiaMicroserviceContainer = MisaRiaMicroserviceContainer.getInstance();
        MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = misaRiaMicroserviceContainer.getMisaRiaMicroserviceConfiguration();
        MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType = misaRiaMicroserviceConfiguration.getMisaRiaCommonMicroserviceType();
        try {
            switch (misaRiaCommonMicroserviceType) {
                case NATIVE:
                    remotelyBeanNames = misaRiaSystemContainer.getMisaRiaApplicationContainer().getRemotelyBeanNameSet();
                    break;
                case SERVLET:
                    // Only the SERVLET branch uses the notifier manager, so a NATIVE microservice
                    // never looks it up.
                    MisaRiaSpringBootNotifierManager misaRiaSpringBootNotifierManager = MisaRiaSpringBootNotifierManager.getInstance();
                    MisaRiaSpringBootNotifier misaRiaSpringBootNotifier = misaRiaSpringBootNotifierManager.getMisaRiaSpringBootNotifier();
                    if (misaRiaSpringBootNotifier != null) {
                        remotelyBeanNames = misaRiaSpringBootNotifier.getRemotelyURLSet();
                    } else {
                        remotelyBeanNames = Collections.<String>emptySet();
                    }
                    break;
            }
            return (T) remotelyBeanNames;
        } catch (MisaRiaApplicationContainerException e) {
            throw new MisaRiaCommandExecutorException("an error occurred during getting remotely bean names caused by:", e);
        }
    }

    /**
     * Sends the update command with a null argument. The notifier manager reads the new main
     * server settings from the system container itself, so the update methods above should have
     * run first.
     */
    public void updateMainServersSettingsInRegisteredLoadBalancers() throws MisaRiaCommandExecutorException {
        try {
            misaRiaLoadBalancerNotifierManager.doOperation(MisaRiaLoadBalancerNotifierManager.LOAD_BALANCER_COMMAND.UPDATE_MAIN_SERVERS_SETTINGS_BASED_ON_SYSTEM_CONTAINER, null);
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during informing notifiers caused by:", e);
        }
    }

    /**
     * Load balancer notifiers are stopped before generic ones. If the first call throws, the
     * generic notifiers are not stopped.
     */
    public void stopRegisteredResources() throws MisaRiaCommandExecutorException {
        try {
            misaRiaLoadBalancerNotifierManager.doOperation(MisaRiaLoadBalancerNotifierManager.LOAD_BALANCER_COMMAND.STOP, null);
            misaRiaGenericNotifierManager.stopAllRegisteredGenericNotifier();
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during informing notifiers caused by:", e);
        }
    }

    /**
     * Applies settings sent by the main server: the configuration update, the serialization type
     * of each JLRMC and QUEUE entry point, the maximum request size and the binary protocol buffer
     * size, in that order.
     */
    public void addAdditionalInformationToMicroserviceConfigurationFromMainServer(EnumMap<MisaRiaAdditionalInformationKey, Object> misaRiaAdditionalInformationKeyObjectEnumMap) throws MisaRiaCommandExecutorException {
        try {
            // Runs first, so the configuration is already updated even if a later step fails.
            MisaRiaMicroserviceConfigurationUtil.addAdditionalInformationOnMicroserviceToMisaRiaMicroserviceConfiguration(misaRiaAdditionalInformationKeyObjectEnumMap);
            MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
            MisaRiaEntryPoint[] misaRiaEntryPoints = misaRiaSystemContainer.getMisaRiaMicroserviceEntryPoints();
            // Any value that is not a MisaRiaCommonSerializationType gives a ClassCastException
            // here, which is wrapped below.
            MisaRiaCommonSerializationType misaRiaJLRMCCommonSerializationType = (MisaRiaCommonSerializationType) misaRiaAdditionalInformationKeyObjectEnumMap.get(MisaRiaAdditionalInformationKey.MICROSERVICE_JLRMC_ENTRY_POINT_SERIALIZATION_TYPE);
            MisaRiaCommonSerializationType misaRiaQueueCommonSerializationType = (MisaRiaCommonSerializationType) misaRiaAdditionalInformationKeyObjectEnumMap.get(MisaRiaAdditionalInformationKey.MICROSERVICE_QUEUE_ENTRY_POINT_SERIALIZATION_TYPE);
            // Both type checks run for every entry point. An entry point whose serialization type
            // name matches no MisaRiaSerializationType keeps its current type. A missing map value
            // for a JLRMC or QUEUE entry point gives a NullPointerException at getName, which is
            // wrapped below. In that case the configuration update above has already been applied.
            for (MisaRiaEntryPoint misaRiaEntryPoint : misaRiaEntryPoints) {
                // Matching uses getName because the common type and MisaRiaSerializationType are
                // different enums. For example, a common type whose name equals that of one
                // MisaRiaSerializationType selects that constant.
                if (misaRiaEntryPoint.getMisaRiaEntryPointType().equals(MisaRiaEntryPointType.JLRMC)) {
                    for (MisaRiaSerializationType misaRiaSerializationType : MisaRiaSerializationType.values()) {
                        if (misaRiaSerializationType.getName().equals(misaRiaJLRMCCommonSerializationType.getName())) {
                            misaRiaEntryPoint.setSerializationType(misaRiaSerializationType);
                            break;
                        }
                    }
                }
                if (misaRiaEntryPoint.getMisaRiaEntryPointType().equals(MisaRiaEntryPointType.QUEUE)) {
                    for (MisaRiaSerializationType misaRiaSerializationType : MisaRiaSerializationType.values()) {
                        if (misaRiaSerializationType.getName().equals(misaRiaQueueCommonSerializationType.getName())) {
                            misaRiaEntryPoint.setSerializationType(misaRiaSerializationType);
                            break;
                        }
                    }
                }
            }
            // Both Integers are passed on as read, so a missing key hands null to the container
            // setter.
            Integer maxRequestSizeInBytes = (Integer) misaRiaAdditionalInformationKeyObjectEnumMap.get(MisaRiaAdditionalInformationKey.MAX_REQUEST_SIZE_IN_BYTES_IN_MICROSERVICE);
            misaRiaSystemContainer.setMaxRequestSizeInBytes(maxRequestSizeInBytes);
            Integer binaryProtocolBufferSizeInBytes = (Integer) misaRiaAdditionalInformationKeyObjectEnumMap.get(MisaRiaAdditionalInformationKey.BINARY_PROTOCOL_BUFFER_SIZE_IN_BYTES);
            misaRiaSystemContainer.setBinaryProtocolBufferSizeInBytes(binaryProtocolBufferSizeInBytes);
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during adding additional information to microservice configuration from main server caused by:", e);
        }
    }

    /**
     * Returns a map keyed by load balancer name. Each value holds that balancer's microservice
     * repository map, rebuilt with the common connection configuration type.
     */
    public <T> T getMicroserviceLoadBalancersServiceRepository() throws MisaRiaCommandExecutorException {
        Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> resultMap = new HashMap<>();
        LinkedList<MisaRiaLoadBalancerNotifier> misaRiaLoadBalancerNotifiers = misaRiaLoadBalancerNotifierManager.getMisaRiaLoadBalancerNotifiers();
        // A null or empty notifier list gives an empty map, not null.
        if (misaRiaLoadBalancerNotifiers != null && misaRiaLoadBalancerNotifiers.size() > 0) {
            for (int i = 0; i < misaRiaLoadBalancerNotifiers.size(); i++) {
                MisaRiaLoadBalancerNotifier misaRiaLoadBalancerNotifier = misaRiaLoadBalancerNotifiers.get(i);
                String loadBalancerName = misaRiaLoadBalancerNotifier.getLoadBalancerName();
                // A null or empty name is replaced by the notifier's 1-based position. For
                // example, an unnamed second notifier becomes "LOAD_BALANCER_NO:2". Two notifiers
                // with the same name leave only the later one's entry.
                if (loadBalancerName == null || loadBalancerName.equals("")) {
                    loadBalancerName = "LOAD_BALANCER_NO:" + (i + 1);
                }
                Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> sourceRepositoryMap = misaRiaLoadBalancerNotifier.getLoadBalancerMicroservicesRepositoryMap();
                Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> destinationMap = new HashMap<>();
                // The destination map is typed with
                // MisaRiaCommonBalancerConnectionToServerConfiguration, unlike the source, so its
                // entries are filled by MisaRiaRewriteUtil rather than by putAll.
                MisaRiaRewriteUtil.copyLoadBalancerToServerConnectionDetailMap(sourceRepositoryMap, destinationMap);
                resultMap.put(loadBalancerName, destinationMap);
            }
        }
        return (T) resultMap;
    }

    /**
     * Load balancer notifiers start before generic ones. If the first call throws, the generic
     * notifiers are not started.
     */
    public void startRegisteredResources() throws MisaRiaCommandExecutorException {
        try {
            misaRiaLoadBalancerNotifierManager.doOperation(MisaRiaLoadBalancerNotifierManager.LOAD_BALANCER_COMMAND.START, null);
            misaRiaGenericNotifierManager.startAllRegisteredGenericNotifier();
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during informing notifiers caused by:", e);
        }
    }

    /**
     * Any exception while reading the system properties is wrapped in
     * MisaRiaCommandExecutorException.
     */
    public Properties getSystemProperties() throws MisaRiaCommandExecutorException {
        Properties properties;
        try {
            properties = MisaRiaSystemPropertyUtil.getProperties();
        } catch (Exception e) {
            throw new MisaRiaCommandExecutorException("an error occurred during getting system properties caused by:", e);
        }
        return properties;
    }

    /**
     * Returns its argument unchanged, cast to the caller's expected type. For example,
     * echo("ping") returns "ping", which shows that the command path works.
     */
    @SuppressWarnings("unchecked")
    public <T> T echo(String echo) {
        return (T) echo;
    }
}
