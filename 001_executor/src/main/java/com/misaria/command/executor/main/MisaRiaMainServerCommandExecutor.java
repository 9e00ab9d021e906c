/*
 * Runs the main server's lifecycle and answers its operator and remote commands. Startup copies
 * configuration into MisaRiaSystemContainer, lets the load strategy manager start everything,
 * prints summaries, and finally registers a shutdown hook. The two quit paths stop managers, entry
 * points, processes and servers on the calling thread, then leave waiting, commitStop and final
 * cleanup to a worker thread. The volatile quit_type_command flag is how the hook tells an exit by
 * command from an outside end. Activation and deactivation start or stop only servers whose entry
 * type is in a fixed set, and track the result in container flags.
 */
package com.misaria.command.executor.main;

import com.misaria.command.executor.exception.MisaRiaCommandExecutorException;
import com.misaria.command.executor.main.loadstrategy.manager.MisaRiaMainServerLoadStrategyManager;
import com.misaria.command.executor.main.loadstrategy.manager.exception.MisaRiaMainServerLoadStrategyManagerException;
import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.microservicesloadbalancersettings.MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.enums.entrypoint.MisaRiaCommonEntryPointType;
import com.misaria.common.enums.memory.MisaRiaMemoryType;
import com.misaria.common.eventlog.entry.MisaRiaCommonEventLogEntry;
import com.misaria.common.healthcheck.main.MisaRiaCommonMainServerHealthCheckStatusDetail;
import com.misaria.common.microservice.information.MisaRiaCommonMicroserviceStateDetail;
import com.misaria.common.microservice.jvm.MisaRiaCommonJVMProcessConfiguration;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.common.notifier.manager.loadbalancer.MisaRiaLoadBalancerNotifierManager;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.common.technical.operation.MisaRiaCommonOperationOnTechnicalSummary;
import com.misaria.common.technical.runtime.MisaRiaCommonOSProcessAsTechnicalRuntimeDetail;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.common.various.MisaRiaMainServerProductInformation;
import com.misaria.impl.util.configuration.main.MisaRiaMainServerConfigurationUtil;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.file.exception.MisaRiaFileUtilException;
import com.misaria.impl.util.loop.MisaRiaLoopManager;
import com.misaria.impl.util.loop.exception.MisaRiaLoopManagerException;
import com.misaria.impl.util.memory.MisaRiaMemoryUtil;
import com.misaria.impl.util.memory.exception.MisaRiaMemoryUtilException;
import com.misaria.impl.util.os.MisaRiaOSUtil;
import com.misaria.impl.util.os.exception.MisaRiaOSUtilException;
import com.misaria.impl.util.processor.MisaRiaProcessorUtil;
import com.misaria.impl.util.rewrite.MisaRiaRewriteUtil;
import com.misaria.impl.util.summary.MisaRiaSummaryForPrintingUtil;
import com.misaria.impl.util.summary.exception.MisaRiaSummaryUtilException;
import com.misaria.impl.util.thread.MisaRiaExecutorService;
import com.misaria.impl.util.thread.MisaRiaThreadWaiterManager;
import com.misaria.impl.util.thread.logger.MisaRiaThreadActivityLogger;
import com.misaria.impl.util.thread.waiter.MisaRiaThreadWaiter;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.entrypoint.MisaRiaMainServerEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;
import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.eventlog.entry.MisaRiaEventLogEntry;
import com.misaria.interfaces.manager.eventlog.exception.MisaRiaEventLogManagerException;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.state.MisaRiaMicroserviceState;
import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.interfaces.manager.monitoring.MisaRiaMonitoringManager;
import com.misaria.interfaces.manager.monitoring.exception.MisaRiaMonitoringManagerException;
import com.misaria.interfaces.manager.technicalprocess.MisaRiaTechnicalProcessManager;
import com.misaria.interfaces.manager.technicalprocess.exception.MisaRiaTechnicalProcessManagerException;
import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;
import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;
import com.misaria.starter.logger.manager.ext.main.MisaRiaMainServerStarterLoggerManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Command handlers for the main server: startup, safe and forced quit, microservice and technical
 * process operations, activation state and queries. Most methods read the current managers from
 * MisaRiaSystemContainer on each call, so they act on whatever that container holds at that moment.
 * Results from the managers are copied into common types before they are returned.
 */
@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerCommandExecutor {

	/**
	 * Entry types whose servers follow the main server's activation state.
	 * setActivatedMainServerInternal starts them and setDeactivatedMainServerForce stops them.
	 * Servers of any other type are left as they are by both methods.
	 */
	private static final Set<MisaRiaEntryPointType> entryPointTypesToAvailableUnavailableSet;
	
	static {
		// Built once when the class loads, from a HashSet copy wrapped as unmodifiable, so the set
		// cannot change after that. Lookups compare enum constants, so a server matches only if
		// its getMisaRiaEntryPointType returns one of these three exact constants.
		entryPointTypesToAvailableUnavailableSet = 
				Collections.unmodifiableSet(new HashSet<>(Arrays.asList(MisaRiaEntryPointType.JLRMC, 
						MisaRiaEntryPointType.ELASTIC_HTTP, 
						MisaRiaEntryPointType.QUEUE)));
	}
	
	/**
	 * Injected by the name "serverStarterLoggerContainer" rather than by type. Startup uses it in
	 * its finally block to redirect System.out and System.err. Both quit worker threads close it
	 * near the end of their cleanup.
	 */
	@MisaRiaInject(name = "serverStarterLoggerContainer")
	private MisaRiaMainServerStarterLoggerManager misaRiaStarterLoggerManager;

	/**
	 * Gives startup its loadAndStartConfiguration call. The restart and start-new commands call
	 * reLoadAndGetMisaRiaMultiProcessManager and then act on the manager it returns, not on the
	 * one read from the system container.
	 */
	@MisaRiaInject
	private MisaRiaMainServerLoadStrategyManager misaRiaMainServerLoadStrategyManager;
	
	/**
	 * Used only by setMainServerConfigurationAsMap, which sends UPDATE_MAIN_SERVERS_SETTINGS with
	 * the new main server name and peer configurations.
	 */
	@MisaRiaInject
	private MisaRiaLoadBalancerNotifierManager misaRiaLoadBalancerNotifierManager;

	/**
	 * Decides two things in quitForceInternal: whether the worker thread ends the process, and
	 * whether the caller joins that thread. COMMAND comes from quitForce. OUTER_PROCESS_DESTROY
	 * comes from the shutdown hook registered at startup.
	 */
	enum QUIT_TYPE {
		COMMAND, OUTER_PROCESS_DESTROY
	}

	/**
	 * Written by the quit and quit-force worker threads and read by the shutdown hook thread,
	 * hence volatile. 0 means no quit by command has reached its exit step. 1 is set just before
	 * that path calls System.exit.
	 */
	private volatile byte quit_type_command = 0;
	
	/**
	 * startApplicationMode is passed unchanged to loadAndStartConfiguration. Any Throwable, Errors
	 * included, reaches the caller as one MisaRiaCommandExecutorException. The finally block runs
	 * whether startup succeeds or fails, so output redirection and the shutdown hook are in place
	 * either way. Each call registers a new hook thread, so calling this twice leaves two hooks.
	 */
	public void startServersAndAllMicroservicesOnStartProcess(boolean startApplicationMode, 
			final PrintStream printStream) throws MisaRiaCommandExecutorException {
		try {
			try {
				// A failure to delete the temp directory is only printed, and startup goes on with
				// the rest of the steps.
				MisaRiaFileUtil.deleteMainServerTempDirectory();
			} catch (MisaRiaFileUtilException jex) {
				jex.printStackTrace(printStream);
			}
			// The main server configuration must already be in MisaRiaMainServerContainer. If the
			// getter returns null, the next call throws NullPointerException, and the outer catch
			// wraps it like any other startup failure.
			MisaRiaMainServerContainer misaRiaMainServerContainer = MisaRiaMainServerContainer.getInstance();
			MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = misaRiaMainServerContainer
					.getMisaRiaMainServerConfiguration();

			MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration = misaRiaMainServerConfiguration
					.getMisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration();
			MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations = misaRiaMainServerConfiguration
					.getMisaRiaMainServersInZone();
			String mainServerName = misaRiaMainServerConfiguration.getMainServerName();
			String location = misaRiaMainServerConfiguration.getLocation();
			String zoneName = misaRiaMainServerConfiguration.getZoneName();

			// Name, location, zone, peers and discovery delay are all written to the system
			// container before loadAndStartConfiguration runs.
			MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
			misaRiaSystemContainer.setMainServerName(mainServerName);
			misaRiaSystemContainer.setLocation(location);
			misaRiaSystemContainer.setZoneName(zoneName);
			misaRiaSystemContainer.setMisaRiaMainServerInZoneConfigurations(misaRiaMainServerInZoneConfigurations);
			// The load balancer discovery delay is taken from the
			// externalNodePeersStartCheckDelayInMillis setting, in milliseconds as both names say.
			misaRiaSystemContainer.setDelayToStartServiceDiscoveryByLoadBalancersInMillis(
					misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration
							.getExternalNodePeersStartCheckDelayInMillis());

			// The technical manager, microservice manager and servers are read from the system
			// container only after this call returns. If any of them is missing there, the print
			// calls below fail, and the catch wraps that failure.
			misaRiaMainServerLoadStrategyManager.loadAndStartConfiguration(printStream, startApplicationMode);
			MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer
					.getMisaRiaTechnicalProcessManager();
			misaRiaTechnicalProcessManager.printRunningProcessesSummary(printStream);

			MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
					.getMisaRiaMicroserviceProcessManager();
			misaRiaMicroserviceProcessManager.printRunningProcessesSummary(printStream);
			
			// The server summary is printed last, after the technical and microservice process
			// summaries.
			MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
			String serversSummary = MisaRiaSummaryForPrintingUtil.getRunningServersSummary(misaRiaServers);
			printStream.println(serversSummary);
			
		} catch (Throwable th) {
			// Catching Throwable rather than Exception means errors such as NoClassDefFoundError
			// during loading are also wrapped, with the original kept as the cause.
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during initialize and start main servers caused by:", th);
		} finally {
			// Runs after every summary has gone to printStream, so the redirection happens after
			// startup output is written.
			misaRiaStarterLoggerManager.getMisaRiaMainServerPrintStreamManageStrategy().redirectSystemOutAndErr();
			// forced quit when the process is terminated from outside, unless a quit force command already ran
			Runtime.getRuntime().addShutdownHook(new Thread() {

				// The hook body checks the flag once. A quit by command sets it to 1 before
				// calling System.exit, so only an outside end of the process finds 0 here.
				@Override
				public void run() {
					// Only MisaRiaCommandExecutorException is caught. An unchecked exception would
					// end the hook thread, and the JVM carries on shutting down.
					try {
						// quit() and the forced quit by command set quit_type_command to 1 before
						// their System.exit, so this hook runs a forced quit only on an outside end.
						if (quit_type_command == 0) {
							// Printed to the stream given at startup, which the hook closes over.
							printStream.println(
									"external exit command called with quit_type_command:" + quit_type_command);
							// OUTER_PROCESS_DESTROY makes quitForceInternal join its worker thread
							// and skip System.exit. Calling System.exit from inside a running
							// shutdown sequence would block.
							quitForceInternal(printStream, QUIT_TYPE.OUTER_PROCESS_DESTROY, false);
						}
					} catch (MisaRiaCommandExecutorException ex) {
						// Printed to System.err, which at this point is whatever the starter
						// logger manager redirected it to.
						ex.printStackTrace();
					}
				}

			});
		}
	}

	/**
	 * Stops things in a fixed order on the calling thread: event log, monitoring, microservice
	 * manager, technical manager, entry points, locks and processes, then beginStop on each
	 * server. A worker thread does the rest. The method returns right after starting that worker,
	 * so the caller gets its reply while shutdown is still going on. Manager failures are printed
	 * to printStream and the next step still runs.
	 */
	public void quit(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		printStream.println("start quit safely...");

		// Logger and server array are read once here and kept in final locals. The anonymous
		// worker thread can only use effectively final locals, and it works on these exact
		// references even if the container changes later.
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		final MisaRiaLogger misaRiaLogger = misaRiaSystemContainer.getMisaRiaLogger();
		final MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
		MisaRiaEventLogManager misaRiaEventLogManager = misaRiaSystemContainer.getMisaRiaEventLogManager();
		try {
			// A null manager is skipped instead of failing the whole quit. The same check guards
			// each manager below.
			if (misaRiaEventLogManager != null) {
				misaRiaEventLogManager.stop(printStream);
			}
		} catch (MisaRiaEventLogManagerException ex) {
			ex.printStackTrace(printStream);
		}
		MisaRiaMonitoringManager misaRiaMonitoringManager = misaRiaSystemContainer.getMisaRiaMonitoringManager();
		try {
			if (misaRiaMonitoringManager != null) {
				misaRiaMonitoringManager.stop(printStream);
			}
		} catch (MisaRiaMonitoringManagerException ex) {
			ex.printStackTrace(printStream);
		}
		
		// Kept in a local because it is used twice: stop here, then releaseAllLocks and
		// stopAllProcesses after the entry points are stopped.
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer.getMisaRiaMicroserviceProcessManager();
		if (misaRiaMicroserviceProcessManager != null) {
			try {
				misaRiaMicroserviceProcessManager.stop(printStream);
			} catch (MisaRiaProcessManagerException e) {
				e.printStackTrace(printStream);
			}
		}
		MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer.getMisaRiaTechnicalProcessManager();
		try {
			if (misaRiaTechnicalProcessManager != null) {
				misaRiaTechnicalProcessManager.stop(printStream);
			}
		} catch (MisaRiaTechnicalProcessManagerException ex) {
			ex.printStackTrace(printStream);
		}

		EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap = misaRiaSystemContainer
				.getMisaRiaMainServerEntryPointEnumMap();
		// Entry points are stopped one by one in EnumMap key order. stop() is not wrapped in a
		// try, so an unchecked exception from one would leave quit before the remaining steps run.
		if (misaRiaMainServerEntryPointEnumMap != null) {
			for (Entry<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> entry : misaRiaMainServerEntryPointEnumMap
					.entrySet()) {
				MisaRiaMainServerEntryPoint misaRiaMainServerEntryPoint = entry.getValue();
				misaRiaMainServerEntryPoint.stop();
			}
		}

		// releaseAllLocks runs before stopAllProcesses. Each sits in its own empty catch, so a
		// failure in one does not skip the other or the server shutdown.
		if (misaRiaMicroserviceProcessManager != null) {
			try {
				misaRiaMicroserviceProcessManager.releaseAllLocks(printStream);
			} catch (Exception e) {}
			
			try {
				// true is passed here, as in stopAllMicroservices. The forced path calls
				// stopForceAllProcesses instead.
				misaRiaMicroserviceProcessManager.stopAllProcesses(true, printStream);
			} catch (Exception e) {}
		}

		// Only the first phase of server shutdown runs on the calling thread. commitStop for each
		// server happens later in the worker thread, after its wait.
		if (misaRiaServers != null) {
			for (MisaRiaServer misaRiaServer : misaRiaServers) {
				try {
					misaRiaServer.beginStop();
				} catch (MisaRiaServerException jex) {
					jex.printStackTrace(printStream);
				}
			}
		}
		// Both singletons are fetched on the calling thread and captured as finals for the worker.
		final MisaRiaThreadWaiterManager misaRiaThreadWaiterManager = MisaRiaThreadWaiterManager.getInstance();
		final MisaRiaLoopManager misaRiaLoopManager = MisaRiaLoopManager.getInstance();

		// A plain thread rather than a daemon, so the JVM does not end before it reaches
		// System.exit.
		new Thread() {

			@Override
			public void run() {

				// The waiter is given this thread, 2000L and an error logger that logs at level 3;
				// the forced path uses level 2. What waitThread waits for, and how 2000L is used,
				// is decided inside MisaRiaThreadWaiter.
				MisaRiaThreadWaiter misaRiaThreadWaiter = new MisaRiaThreadWaiter(this, 2000L, new MisaRiaThreadActivityLogger() {
					
					@Override
					public void logError(String message, Throwable th) {
						misaRiaLogger.log(3, LogMode.ERROR, message, th);
					}
				});
				// Registered before waiting so the waiter manager knows this thread until it is
				// unregistered below.
				misaRiaThreadWaiterManager.registerThread(misaRiaThreadWaiter);
				misaRiaThreadWaiter.waitThread();

				// Completes the stop begun by beginStop on the calling thread. A failing server is
				// printed and the loop goes on to the next one.
				if (misaRiaServers != null) {
					for (MisaRiaServer misaRiaServer : misaRiaServers) {
						try {
							misaRiaServer.commitStop();
						} catch (MisaRiaServerException jex) {
							jex.printStackTrace(printStream);
						}
					}
				}
				try {
					// Loop manager stop failures are printed and cleanup continues.
					misaRiaLoopManager.stopAll();
				} catch (MisaRiaLoopManagerException jex) {
					jex.printStackTrace(printStream);
				}

				// Checked for null here, but the waiter's error logger above calls misaRiaLogger
				// without a check.
				if (misaRiaLogger != null) {
					misaRiaLogger.afterLog();
				}
				
				try {
					// Catches Throwable so that whatever closing the starter logger throws, the
					// waiter, executor service and container flag below are still handled.
					misaRiaStarterLoggerManager.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				
				// Unregistered before misaRiaThreadWaiterManager.stop(), so the manager no longer
				// lists this thread when it stops.
				misaRiaThreadWaiterManager.unregisterThread(misaRiaThreadWaiter);
				misaRiaThreadWaiterManager.stop();
				MisaRiaExecutorService.stop();

				// Cleared before the process ends, so any thread that reads the container flag
				// during exit sees the server as uninitialized.
				misaRiaSystemContainer.setMainServerInitialized(false);

				// terminateThisProcess runs on its own thread, alongside the System.exit call
				// below. Whichever finishes first ends the process.
				new Thread() {

					@Override
					public void run() {
						try {
							MisaRiaOSUtil.terminateThisProcess();
						} catch (MisaRiaOSUtilException jex) {
							jex.printStackTrace();
						}
					}

				}.start();

				// This triggers the shutdown hook registered at startup. Set before System.exit so
				// that the hook sees 1 and does not start a forced quit too.
				quit_type_command = 1;
				// Starts the JVM shutdown sequence, which runs the hook registered at startup;
				// this call does not return.
				System.exit(0);
			}

		}.start();

		// Printed as soon as the worker starts, before servers are committed or the process exits.
		// The leading carriage return moves the cursor to the start of the console line.
		printStream.println("\rcommand 'quit safely' has been executed correctly");

	}

	/**
	 * COMMAND makes the worker thread end the process itself, and the caller does not join it, so
	 * this returns while shutdown is still in progress.
	 */
	public void quitForce(final PrintStream printStream) throws MisaRiaCommandExecutorException {
		quitForceInternal(printStream, QUIT_TYPE.COMMAND, true);
	}

	/**
	 * Walks the manager's state map and keeps the keys whose current state equals RUNNING. For
	 * example, {a: RUNNING, b: any other state} gives [a]. A null or empty map gives an empty
	 * list. Order follows the map's iteration order. The result is a List<String>, so a caller
	 * that picks any other T gets a ClassCastException where it assigns the result.
	 */
	public <T> T getNamesOfRunningMicroservices() {
		
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		Map<String, MisaRiaMicroserviceStateDetail> misaRiaProcessInformationDetailMap = misaRiaMicroserviceProcessManager
				.getMisaRiaProcessInformationDetailMap();
		
		List<String> namesOfRunningMicroservices = new ArrayList<String>();
		
		// The size test only skips an empty loop. The null test keeps the loop from throwing when
		// the manager has no map.
		if(misaRiaProcessInformationDetailMap != null && misaRiaProcessInformationDetailMap.size() > 0) {
			
			for (Entry<String, MisaRiaMicroserviceStateDetail> entry : misaRiaProcessInformationDetailMap.entrySet()) {
				// getCurrentMisaRiaProcessState() is called on every entry, so each value in the
				// map must have a non-null state.
				if (entry.getValue().getCurrentMisaRiaProcessState()
						.equals(MisaRiaMicroserviceState.RUNNING)) {
					namesOfRunningMicroservices.add(entry.getKey());
				}
			}
		}
		// Unchecked cast: the list is returned as T without any check.
		return (T) namesOfRunningMicroservices;
	}
	
	/**
	 * Same shape as quit(), with three differences: the microservice manager is stopped first,
	 * processes are stopped with stopForceAllProcesses, and servers get beginStopForce. Only for
	 * COMMAND does the worker thread end the process. Called from the shutdown hook, it only
	 * cleans up, and waits for the worker thread to finish.
	 */
	private void quitForceInternal(final PrintStream printStream, final MisaRiaMainServerCommandExecutor.QUIT_TYPE quit_type,
			boolean logError) throws MisaRiaCommandExecutorException {

		// Same message whether the call came from quitForce or from the shutdown hook, so the
		// stream shows which path ran only through the later lines.
		printStream.println("start quit force...");

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		final MisaRiaLogger misaRiaLogger = misaRiaSystemContainer.getMisaRiaLogger();
		final MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
		// The microservice manager stops before the event log, monitoring and technical managers.
		// quit stops it after the first two.
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		if (misaRiaMicroserviceProcessManager != null) {
			try {
				misaRiaMicroserviceProcessManager.stop(printStream);
			} catch (MisaRiaProcessManagerException e) {
				e.printStackTrace(printStream);
			}
		}
		// Event log, monitoring and technical managers are each skipped when null, and their
		// failures are printed without stopping the sequence.
		MisaRiaEventLogManager misaRiaEventLogManager = misaRiaSystemContainer.getMisaRiaEventLogManager();
		try {
			if (misaRiaEventLogManager != null) {
				misaRiaEventLogManager.stop(printStream);
			}
		} catch (MisaRiaEventLogManagerException ex) {
			ex.printStackTrace(printStream);
		}
		MisaRiaMonitoringManager misaRiaMonitoringManager = misaRiaSystemContainer.getMisaRiaMonitoringManager();
		try {
			if (misaRiaMonitoringManager != null) {
				misaRiaMonitoringManager.stop(printStream);
			}
		} catch (MisaRiaMonitoringManagerException ex) {
			ex.printStackTrace(printStream);
		}
		MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer.getMisaRiaTechnicalProcessManager();
		try {
			if (misaRiaTechnicalProcessManager != null) {
				misaRiaTechnicalProcessManager.stop(printStream);
			}
		} catch (MisaRiaTechnicalProcessManagerException ex) {
			ex.printStackTrace(printStream);
		}
		
		// Entry points stop in EnumMap key order. An unchecked exception from any stop() would
		// leave this method before processes and servers are handled, and in the hook case no
		// worker is started.
		EnumMap<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> misaRiaMainServerEntryPointEnumMap = misaRiaSystemContainer
				.getMisaRiaMainServerEntryPointEnumMap();
		if (misaRiaMainServerEntryPointEnumMap != null) {
			for (Entry<MisaRiaEntryPointType, MisaRiaMainServerEntryPoint> entry : misaRiaMainServerEntryPointEnumMap
					.entrySet()) {
				MisaRiaMainServerEntryPoint misaRiaMainServerEntryPoint = entry.getValue();
				misaRiaMainServerEntryPoint.stop();
			}
		}
		// Locks are released before the forced stop. Each call's failure is swallowed, and the
		// "closed force" line is printed even if stopForceAllProcesses failed.
		if (misaRiaMicroserviceProcessManager != null) {
			try {
				misaRiaMicroserviceProcessManager.releaseAllLocks(printStream);
			} catch (Exception e) {}
			try {
				misaRiaMicroserviceProcessManager.stopForceAllProcesses(printStream);
			} catch (Exception e) {}
			printStream.println("all microservices closed force");
		} 

		// beginStopForce begins the forced stop. The worker still calls the ordinary commitStop on
		// each server afterwards.
		if (misaRiaServers != null) {
			for (MisaRiaServer misaRiaServer : misaRiaServers) {
				try {
					misaRiaServer.beginStopForce();
				} catch (MisaRiaServerException jex) {
					jex.printStackTrace(printStream);
				}
			}
		}

		// Captured as finals for the worker thread, as in quit.
		final MisaRiaThreadWaiterManager misaRiaThreadWaiterManager = MisaRiaThreadWaiterManager.getInstance();
		final MisaRiaLoopManager misaRiaLoopManager = MisaRiaLoopManager.getInstance();

		// Kept in a local, unlike quit's worker, so the hook path can join it below.
		Thread quitForceThread = new Thread() {

			@Override
			public void run() {

				// Errors are logged at level 2 here, against level 3 in quit's worker.
				MisaRiaThreadWaiter misaRiaThreadWaiter = new MisaRiaThreadWaiter(this, 2000L, new MisaRiaThreadActivityLogger() {
					
					@Override
					public void logError(String message, Throwable th) {
						misaRiaLogger.log(2, LogMode.ERROR, message, th);
					}
				});
				// From registration through executor shutdown, the steps match quit's worker in
				// order, so a change to one path usually needs the same change in the other.
				misaRiaThreadWaiterManager.registerThread(misaRiaThreadWaiter);
				misaRiaThreadWaiter.waitThread();

				if (misaRiaServers != null) {
					for (MisaRiaServer misaRiaServer : misaRiaServers) {
						try {
							misaRiaServer.commitStop();
						} catch (MisaRiaServerException jex) {
							jex.printStackTrace(printStream);
						}
					}
				}
				try {
					misaRiaLoopManager.stopAll();
				} catch (MisaRiaLoopManagerException jex) {
					jex.printStackTrace(printStream);
				}
				if (misaRiaLogger != null) {
					misaRiaLogger.afterLog();
				}
				try {
					misaRiaStarterLoggerManager.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				misaRiaThreadWaiterManager.unregisterThread(misaRiaThreadWaiter);
				misaRiaThreadWaiterManager.stop();
				MisaRiaExecutorService.stop();
				
				// Set for both quit types, so after a shutdown from outside the container also
				// reports the server as uninitialized.
				misaRiaSystemContainer.setMainServerInitialized(false);
				// Only COMMAND ends the process here. For OUTER_PROCESS_DESTROY the JVM is already
				// shutting down, and System.exit during a running shutdown sequence blocks
				// forever. With the hook joined on this thread, that would stall shutdown.
				switch (quit_type) {
				case COMMAND:
					// Set before the terminate thread starts and before System.exit, so the hook
					// that System.exit triggers reads 1 and skips a second forced quit.
					quit_type_command = 1;
					new Thread() {
						@Override
						public void run() {
							try {
								MisaRiaOSUtil.terminateThisProcess();
							} catch (MisaRiaOSUtilException jex) {
								jex.printStackTrace();
							}
						}
					}.start();

					// Does not return, so the break below is never reached on this path.
					System.exit(0);
					break;
				default:
					break;
				}
			}

		};
		// Started only after every first-phase step has run on the calling thread.
		quitForceThread.start();
		// The JVM halts once the shutdown hook returns, so the hook waits for the cleanup above.
		if (quit_type == QUIT_TYPE.OUTER_PROCESS_DESTROY) {
			try {
				// Without the join, the hook would return right away and the JVM could halt while
				// this worker is still committing server stops.
				quitForceThread.join();
			} catch (InterruptedException ex) {
				// Restores the interrupt flag so that code further up the hook thread can still
				// see that an interrupt arrived.
				Thread.currentThread().interrupt();
			}
		}
		// For COMMAND this is printed before the worker has finished or the process has exited.
		printStream.println("command 'quit force' has been executed correctly");
	}

	/**
	 * Calls stopAllProcesses(true, printStream) on the container's current manager. Only a failure
	 * to copy the summary is wrapped. The stop call itself sits outside the try, so anything it
	 * throws reaches the caller unwrapped.
	 */
	public <T> T stopAllMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.stopAllProcesses(true, printStream);

		// A fresh common summary that the rewrite util fills from the manager's summary, so
		// callers receive the common type, not the manager's own.
		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during stopAllMicroservices procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * processNames goes to stopProcessesByNames after printStream; the argument order differs from
	 * this method's own parameters.
	 */
	public <T> T stopMicroservicesByNames(final String[] processNames, final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.stopProcessesByNames(printStream, processNames);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during stopMicroservicesByNames procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Same shape as stopAllMicroservices, but through stopForceAllProcesses, which takes no
	 * boolean flag.
	 */
	public <T> T stopForceAllMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.stopForceAllProcesses(printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during stopForceAllMicroservices procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Forced counterpart of stopMicroservicesByNames. The names array and stream go to the manager
	 * as given.
	 */
	public <T> T stopForceMicroservicesByNames(final String[] processNames, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.stopForceProcessesByNames(printStream, processNames);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during stopForceMicroservicesByNames procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Reloads first. The restart runs on the manager the load strategy returns, not on the one the
	 * container held before this call. A reload failure stops the command before any process is
	 * touched.
	 */
	public <T> T restartAllMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaMicroserviceProcessManager newMisaRiaMicroserviceProcessManager = null;
		try {
			newMisaRiaMicroserviceProcessManager = misaRiaMainServerLoadStrategyManager
					.reLoadAndGetMisaRiaMultiProcessManager(printStream);
		} catch (MisaRiaMainServerLoadStrategyManagerException tmEx) {
			throw new MisaRiaCommandExecutorException(
					"and error occurred during restartAllMicroservices procedure caused by:", tmEx);
		}

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = newMisaRiaMicroserviceProcessManager
				.restartAllProcesses(printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during restartAllMicroservices procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Reloads, then restarts only the named processes on the returned manager. A failure to reload
	 * or to copy is wrapped, each with its own message.
	 */
	public <T> T restartMicroservicesByNames(final String[] processNames, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {

		MisaRiaMicroserviceProcessManager newMisaRiaMicroserviceProcessManager = null;
		try {
			newMisaRiaMicroserviceProcessManager = misaRiaMainServerLoadStrategyManager
					.reLoadAndGetMisaRiaMultiProcessManager(printStream);
		} catch (MisaRiaMainServerLoadStrategyManagerException tmEx) {
			throw new MisaRiaCommandExecutorException(
					"and error occurred during restartMicroservicesByNames procedure caused by:", tmEx);
		}

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = newMisaRiaMicroserviceProcessManager
				.restartProcessesByNames(printStream, processNames);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during restartMicroservicesByNames procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Reload, then startAllNewProcesses on the returned manager. What counts as new is decided by
	 * that manager.
	 */
	public <T> T startAllNewMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaMicroserviceProcessManager newMisaRiaMicroserviceProcessManager = null;
		try {
			newMisaRiaMicroserviceProcessManager = misaRiaMainServerLoadStrategyManager
					.reLoadAndGetMisaRiaMultiProcessManager(printStream);
		} catch (MisaRiaMainServerLoadStrategyManagerException tmEx) {
			throw new MisaRiaCommandExecutorException(
					"and error occurred during startAllNewMicroservices procedure caused by:", tmEx);
		}

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = newMisaRiaMicroserviceProcessManager
				.startAllNewProcesses(printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during startAllNewMicroservices procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Reload, then start only the named new processes. The copy-failure message says
	 * startMicroservicesByNames, not this method's name.
	 */
	public <T> T startNewMicroservicesByNames(final String[] processNames, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {

		MisaRiaMicroserviceProcessManager newMisaRiaMicroserviceProcessManager = null;
		try {
			newMisaRiaMicroserviceProcessManager = misaRiaMainServerLoadStrategyManager
					.reLoadAndGetMisaRiaMultiProcessManager(printStream);
		} catch (MisaRiaMainServerLoadStrategyManagerException tmEx) {
			throw new MisaRiaCommandExecutorException(
					"and error occurred during startNewMicroservicesByNames procedure caused by:", tmEx);
		}

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = newMisaRiaMicroserviceProcessManager
				.startNewProcessesByNames(printStream, processNames);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during startMicroservicesByNames procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}
	
	/**
	 * Servers first, then microservice processes. Unlike startup, a failure while building the
	 * server summary is wrapped with its own message before anything is printed.
	 */
	public void showCurrentRunningServersAndMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {
		
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		
		String serversSummary = null;
		try {
			serversSummary = MisaRiaSummaryForPrintingUtil.getRunningServersSummary(misaRiaServers);
		} catch (MisaRiaSummaryUtilException jex) {
			throw new MisaRiaCommandExecutorException("can not show running servers caused by:", jex);
		}
		printStream.println(serversSummary);
		misaRiaMicroserviceProcessManager.printRunningProcessesSummary(printStream);
	}

	/**
	 * First of three distribution calls, with startProcessDistribution,
	 * savePartZipFileForProcessDistribution and finishProcessDistribution behind them. All three
	 * pass sessionId and microserviceName to the manager, which keeps any per-session state. This
	 * executor keeps none between calls.
	 */
	public <T> T startMicroserviceDistribution(String sessionId, Long fileSize, String microserviceName,
			final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.startProcessDistribution(sessionId, fileSize, microserviceName, printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during startMicroserviceDistribution procedure caused by:",
					rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Passes one numbered part of the zip file's bytes, as received, for the session opened by
	 * startMicroserviceDistribution.
	 */
	public <T> T savePartZipFileForMicroserviceDistribution(String sessionId, String microserviceName,
			Integer partNumber, byte[] partOfFile, final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.savePartZipFileForProcessDistribution(sessionId, microserviceName, partNumber, partOfFile, printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during savePartZipFileForMicroserviceDistribution procedure caused by:",
					rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Closes the distribution session named by sessionId for the given microservice.
	 */
	public <T> T finishMicroserviceDistribution(String sessionId, String microserviceName,
			final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.finishProcessDistribution(sessionId, microserviceName, printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during finishMicroserviceDistribution procedure caused by:",
					rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Removal by names. The summary copy is the only step wrapped here.
	 */
	public <T> T removeMicroservicesByNames(String[] processNames, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.removeProcessesByNames(printStream, processNames);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during removeMicroservicesByNames procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Removes every process known to the current manager and returns the copied summary.
	 */
	public <T> T removeAllMicroservices(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.removeAllProcesses(printStream);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during removeAllMicroservices procedure caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Copies the manager's state map into a new HashMap of common detail objects. No try is needed
	 * because the copy declares no checked exception.
	 */
	public <T> T getMicroservicesStatusMap() {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		Map<String, MisaRiaMicroserviceStateDetail> misaRiaProcessStatusMap = misaRiaMicroserviceProcessManager
				.getMisaRiaProcessInformationDetailMap();

		Map<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonProcessStatusMap = new HashMap<String, MisaRiaCommonMicroserviceStateDetail>();
		MisaRiaRewriteUtil.copyProcessInformationDetailMap(misaRiaProcessStatusMap, misaRiaCommonProcessStatusMap);

		return (T) misaRiaCommonProcessStatusMap;
	}

	/**
	 * Returned exactly as the manager gives it, with no copy made here and T left to the caller.
	 */
	public <T> T getAvailableMicroservicesNames() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return (T) misaRiaMicroserviceProcessManager.getAvailableMicroservicesNames();
	}

	public <T> T getMicroservicesCurrentRepository() {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		// Each map value is a LinkedList of connection configurations. The copy builds an
		// equivalent map of common configuration types in a new HashMap.
		Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> misaRiaLoadBalancerToServerConnectionDetailMap = misaRiaMicroserviceProcessManager
				.getMicroservicesCurrentRepository();

		Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> misaRiaCommonLoadBalancerToServerConnectionDetailMap = new HashMap<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>();
		MisaRiaRewriteUtil.copyLoadBalancerToServerConnectionDetailMap(misaRiaLoadBalancerToServerConnectionDetailMap,
				misaRiaCommonLoadBalancerToServerConnectionDetailMap);

		return (T) misaRiaCommonLoadBalancerToServerConnectionDetailMap;
	}

	/**
	 * Passed through from the manager with no copy or conversion.
	 */
	public <T> T getLocalMicroservicesInformation() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return (T) misaRiaMicroserviceProcessManager.getLocalMicroservicesInformation();
	}

	/**
	 * Passed through for the given microservice name.
	 */
	public <T> T getMicroserviceRemotelyServicesNames(String microserviceName) {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return (T) misaRiaMicroserviceProcessManager.getMicroserviceRemotelyServicesNames(microserviceName);
	}

	/**
	 * configurationMap is a raw Map handed to the manager as given. Only the summary copy can
	 * raise MisaRiaCommandExecutorException here.
	 */
	public <T> T setMicroserviceConfigurationAsMap(String microserviceName, Map configurationMap)
			throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.setMicroserviceConfigurationAsMap(microserviceName, configurationMap);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during setMicroserviceConfigurationAsMap procedure caused by:",
					rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Returns the manager's map for the microservice directly.
	 */
	public <T> T getMicroserviceConfigurationAsMap(String microserviceName) {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		return (T) misaRiaMicroserviceProcessManager.getMicroserviceConfigurationAsMap(microserviceName);
	}

	/**
	 * Order: the configuration file is replaced, and the map is parsed and set into the main
	 * server container. Name and peers then go to the system container, load balancers are
	 * notified, and running processes are told of the change. Any failure along the way is wrapped
	 * in one MisaRiaCommandExecutorException, and steps already done stay done.
	 */
	public <T> T setMainServerConfigurationAsMap(Map configurationMap, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {

		// A single catch covers every step, so the caller sees one exception type whichever step
		// failed.
		try {
			// The old file is deleted before the new map is saved, so a failing save leaves no
			// configuration file behind.
			MisaRiaFileUtil.deleteMainServerConfigurationFile();
			MisaRiaFileUtil.saveMainServerConfigurationMapAsFile(configurationMap);

			// Parses the map into a configuration object and sets it into the main server
			// container. The returned object supplies the name and peers used below.
			MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = MisaRiaMainServerConfigurationUtil
					.generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationMap(
							configurationMap);

			MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations = misaRiaMainServerConfiguration
					.getMisaRiaMainServersInZone();
			String mainServerName = misaRiaMainServerConfiguration.getMainServerName();

			MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
			// Only the name and peer list are refreshed in the system container. Location, zone
			// and the discovery delay keep the values set at startup.
			misaRiaSystemContainer.setMainServerName(mainServerName);
			misaRiaSystemContainer.setMisaRiaMainServerInZoneConfigurations(misaRiaMainServerInZoneConfigurations);
			
			// The payload array order is fixed: name first, then the peer configuration array.
			misaRiaLoadBalancerNotifierManager.doOperation(MisaRiaLoadBalancerNotifierManager.LOAD_BALANCER_COMMAND.UPDATE_MAIN_SERVERS_SETTINGS, 
					new Object[] {mainServerName, misaRiaMainServerInZoneConfigurations});
			
			MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
					.getMisaRiaMicroserviceProcessManager();

			// Running processes are told about the change only after the container and load
			// balancers already hold the new values.
			MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
					.propagateMainServerChangeConfigurationToRunningProcesses();

			MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);

			return (T) misaRiaCommonOperationOnMicroserviceSummary;
		} catch (Exception ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during setMainServerConfigurationAsMap procedure caused by:", ex);
		}
	}
	
	/**
	 * The manager marks every local microservice unavailable first, then the container flag goes
	 * to false.
	 */
	public void setUnavailableAllLocalMicroservices() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		misaRiaMicroserviceProcessManager.setUnavailableAllLocalMicroservices();
		misaRiaSystemContainer.setLocalMicroservicesAvailable(false);
	}
	
	/**
	 * Mirrors setUnavailableAllLocalMicroservices: the manager first, then the container flag set
	 * to true.
	 */
	public void setAvailableAllLocalMicroservices() throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		misaRiaMicroserviceProcessManager.setAvailableAllLocalMicroservices();
		misaRiaSystemContainer.setLocalMicroservicesAvailable(true);
	}
	
	/**
	 * Returns the map the configuration was built from, not a copy. The "does not exists"
	 * exception is thrown inside the try, so the catch wraps it again, and the caller sees it as
	 * the cause of the outer exception.
	 */
	public <T> T getMainServerConfigurationAsMap() throws MisaRiaCommandExecutorException {
		try {
			MisaRiaMainServerContainer misaRiaMainServerContainer = MisaRiaMainServerContainer.getInstance();
			MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = misaRiaMainServerContainer
					.getMisaRiaMainServerConfiguration();
			Map configurationMap = misaRiaMainServerConfiguration.getSourceConfigurationMap();
			if (configurationMap == null) {
				throw new MisaRiaCommandExecutorException("main server configuration map does not exists");
			}
			return (T) configurationMap;
		} catch (Exception ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during getMainServerConfigurationAsMap procedure caused by:", ex);
		}
	}

	/**
	 * Failures from the manager are wrapped. The result is then copied into a new common
	 * runtime-detail object, and that copy declares no checked exception.
	 */
	public <T> T getOSProcessAsMicroserviceRuntimeDetails(String microserviceName)
			throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOSProcessAsMicroserviceRuntimeDetail misaRiaOSProcessAsMicroserviceRuntimeDetail = null;
		try {
			misaRiaOSProcessAsMicroserviceRuntimeDetail = misaRiaMicroserviceProcessManager
					.getMisaRiaOSProcessAsMicroserviceRuntimeDetails(microserviceName);
		} catch (MisaRiaProcessManagerException ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting OS process as microservice runtime details caused by:", ex);
		}
		MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail misaRiaCommonOSProcessAsMicroserviceRuntimeDetail = new MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail();
		MisaRiaRewriteUtil.copyOSProcessAsMicroserviceRuntimeDetails(misaRiaOSProcessAsMicroserviceRuntimeDetail,
				misaRiaCommonOSProcessAsMicroserviceRuntimeDetail);

		return (T) misaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
	}

	/**
	 * Returns its argument cast to T. A null argument gives null.
	 */
	public <T> T echo(String echo) {
		return (T) echo;
	}

	/**
	 * Builds one status entry per server: active and maximum threads, name, and the matching
	 * common entry type. JVM memory and process CPU load are added after that. When the container
	 * holds no server array, the details array is never set, but the memory and CPU figures still
	 * are.
	 */
	public <T> T getMainServerInformation() throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaCommonMainServerHealthCheckStatusDetail misaRiaCommonMainServerHealthCheckStatusDetail = new MisaRiaCommonMainServerHealthCheckStatusDetail();

		// The array must be a MisaRiaNativeServer[] (or a subtype) at run time. An array created as
		// MisaRiaServer[] fails this cast even if every element is native.
		MisaRiaNativeServer[] misaRiaServers = (MisaRiaNativeServer[]) misaRiaSystemContainer.getMisaRiaServers();
		if (misaRiaServers != null) {

			List<MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail> list = new ArrayList<MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail>();
			for (MisaRiaNativeServer misaRiaServer : misaRiaServers) {
				MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail mainServerStatusDetail = misaRiaCommonMainServerHealthCheckStatusDetail.new MainServerStatusDetail();
				mainServerStatusDetail.setActiveThreads(misaRiaServer.getActiveThreads());
				mainServerStatusDetail.setMaxThreads(misaRiaServer.getMaxAvailableThreads());
				mainServerStatusDetail.setName(misaRiaServer.getName());

				// Matches by name string, not by enum identity. It picks the first common constant
				// whose getName equals the native type's getName. If none matches, the value stays
				// null.
				MisaRiaCommonEntryPointType finalMisaRiaCommonEntryPointType = null;
				for (MisaRiaCommonEntryPointType misaRiaCommonEntryPointType : MisaRiaCommonEntryPointType.values()) {
					if (misaRiaCommonEntryPointType.getName().equals(misaRiaServer.getMisaRiaEntryPointType().getName())) {
						finalMisaRiaCommonEntryPointType = misaRiaCommonEntryPointType;
						break;
					}
				}

				mainServerStatusDetail.setMisaRiaCommonEntryPointType(finalMisaRiaCommonEntryPointType);
				list.add(mainServerStatusDetail);
			}
			// The array passed to toArray has exactly list.size() slots, so toArray fills that
			// array and returns it.
			MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail[] mainServerStatusDetails = list
					.toArray(new MisaRiaCommonMainServerHealthCheckStatusDetail.MainServerStatusDetail[list.size()]);

			misaRiaCommonMainServerHealthCheckStatusDetail.setMainServerStatusDetails(mainServerStatusDetails);
		}
		// Runtime reports these three figures in bytes, for this JVM only.
		Runtime runtime = Runtime.getRuntime();
		misaRiaCommonMainServerHealthCheckStatusDetail.setJvmMaxMemory(runtime.maxMemory());
		misaRiaCommonMainServerHealthCheckStatusDetail.setJvmTotalMemory(runtime.totalMemory());
		misaRiaCommonMainServerHealthCheckStatusDetail.setJvmFreeMemory(runtime.freeMemory());

		// Any exception from reading CPU load is wrapped, so the whole call fails even though the
		// other figures were already filled in.
		try {
			misaRiaCommonMainServerHealthCheckStatusDetail
					.setJvmProcessCpuLoad(MisaRiaProcessorUtil.getProcessCpuLoad());
		} catch (Exception ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting process cpu load information caused by:", ex);
		}

		return (T) misaRiaCommonMainServerHealthCheckStatusDetail;
	}

	/**
	 * The manager's boolean is boxed into a Boolean before the unchecked cast to T. Only
	 * MisaRiaProcessManagerException is wrapped.
	 */
	public <T> T isMicroserviceAvailableOnPort(String microserviceName, int port, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		try {
			boolean isAvailable = misaRiaMicroserviceProcessManager.isMicroserviceAvailableOnPort(microserviceName,
					port, printStream);
			return (T) new Boolean(isAvailable);
		} catch (MisaRiaProcessManagerException ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting information about available microservice on port caused by:",
					ex);
		}
	}

	/**
	 * Returned from the manager as is.
	 */
	public <T> T getMicroserviceConfiguration(String microserviceName) {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return (T) misaRiaMicroserviceProcessManager.getMicroserviceConfiguration(microserviceName);
	}

	/**
	 * Manager failures are wrapped. A successful result is returned uncopied.
	 */
	public <T> T getMicroserviceLoadBalancersServiceRepository(String microserviceName)
			throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		try {
			return (T) misaRiaMicroserviceProcessManager
					.getMicroserviceLoadBalancersServiceRepository(microserviceName);
		} catch (MisaRiaProcessManagerException ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting microservice load balancers service repository caused by:", ex);
		}
	}

	/**
	 * A null configuration is turned into an exception that names the microservice. Otherwise the
	 * fields are copied into a new common JVM configuration.
	 */
	public <T> T getJVMProcessConfiguration(String microserviceName) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaJVMProcessConfiguration misaRiaJVMProcessConfiguration = misaRiaMicroserviceProcessManager
				.getJVMProcessConfiguration(microserviceName);

		if (misaRiaJVMProcessConfiguration == null) {
			throw new MisaRiaCommandExecutorException(
					"can not find jvm configuration for microservice:" + microserviceName);
		}

		MisaRiaCommonJVMProcessConfiguration misaRiaCommonJVMProcessConfiguration = new MisaRiaCommonJVMProcessConfiguration();
		MisaRiaRewriteUtil.copyMisaRiaJVMProcessConfiguration(misaRiaJVMProcessConfiguration,
				misaRiaCommonJVMProcessConfiguration);

		return (T) misaRiaCommonJVMProcessConfiguration;
	}

	/**
	 * Activation with no extra step. It fails if the server is already activated.
	 */
	public void setActivatedMainServer(final PrintStream printStream) throws MisaRiaCommandExecutorException {
		setActivatedMainServerInternal(printStream);
	}

	/**
	 * Activates all microservices after the normal activation. If the internal call throws because
	 * the server is already active, setActivatedAllMicroservices is not reached.
	 */
	public void setActivatedMainServerForce(final PrintStream printStream)
			throws MisaRiaCommandExecutorException {
		setActivatedMainServerInternal(printStream);
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		misaRiaMicroserviceProcessManager.setActivatedAllMicroservices();
	}

	/**
	 * Refused when the server is not activated. Unlike the forced variant, no server is stopped:
	 * only microservices become unavailable and the activated flag is cleared.
	 */
	public void setDeactivatedMainServer(final PrintStream printStream) throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		if (!misaRiaSystemContainer.isMainServerActivated()) {
			throw new MisaRiaCommandExecutorException("can not set deactivated main server because was set earlier");
		}
		setDeactivatedMainServerInternal(printStream);
	}

	/**
	 * Refused while a forced deactivation is in effect, but not when the server is merely
	 * deactivated. Servers whose type is in entryPointTypesToAvailableUnavailableSet are stopped
	 * at once, beginStop then commitStop with no waiting. A server that fails is printed and
	 * skipped. Then microservices go unavailable and the server is marked deactivated.
	 */
	public void setDeactivatedMainServerForce(final PrintStream printStream) throws MisaRiaCommandExecutorException {
		// Checks only the forced flag, so a server deactivated by the normal path can still be
		// force-deactivated.
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		if (misaRiaSystemContainer.isMainServersDeactivatedForce()) {
			throw new MisaRiaCommandExecutorException(
					"can not set deactivated main server force because was set earlier");
		}

		MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
		if (misaRiaServers != null) {
			for (MisaRiaServer misaRiaServer : misaRiaServers) {
				// Every server must be a MisaRiaNativeServer or this cast throws. The cast comes
				// before the type check, so it also applies to servers outside the set.
				MisaRiaNativeServer misaRiaNativeServer = (MisaRiaNativeServer) misaRiaServer;
				MisaRiaEntryPointType misaRiaEntryPointType = misaRiaNativeServer.getMisaRiaEntryPointType();
				try {
					if (entryPointTypesToAvailableUnavailableSet.contains(misaRiaEntryPointType)) {
						misaRiaServer.beginStop();
						misaRiaServer.commitStop();
					}
				} catch (MisaRiaServerException jex) {
					jex.printStackTrace(printStream);
				}
			}
		}
		// The forced flag is set last, after microservices are unavailable and the activated flag
		// is cleared. A failure earlier leaves the flag false, so this command can be run again.
		setUnavailableAllLocalMicroservices();
		setDeactivatedMainServerInternal(printStream);
		misaRiaSystemContainer.setMainServersDeactivatedForce(true);
	}

	/**
	 * Read straight from the container on each call, with no caching here.
	 */
	public Boolean isMainServerActivated() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		return misaRiaSystemContainer.isMainServerActivated();
	}

	public Boolean isMainServerDeactivatedForce() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		return misaRiaSystemContainer.isMainServersDeactivatedForce();
	}

	/**
	 * Passed through from MisaRiaProcessorUtil, with no conversion.
	 */
	public Double getSystemCpuLoad() {
		return MisaRiaProcessorUtil.getSystemCpuLoad();
	}

	public <T> T getSystemMemory() throws MisaRiaCommandExecutorException {

		try {
			// Both values are read before the map is built. If either read throws, no partial map
			// is returned.
			Long freeOsMemory = MisaRiaMemoryUtil.getFreeOSMemory();
			Long totalOsMemory = MisaRiaMemoryUtil.getTotalOSMemory();
			// Holds two entries, FREE and TOTAL, with the values MisaRiaMemoryUtil returned.
			EnumMap<MisaRiaMemoryType, Long> misaRiaMemoryTypeEnumMap = new EnumMap<MisaRiaMemoryType, Long>(
					MisaRiaMemoryType.class);
			misaRiaMemoryTypeEnumMap.put(MisaRiaMemoryType.FREE, freeOsMemory);
			misaRiaMemoryTypeEnumMap.put(MisaRiaMemoryType.TOTAL, totalOsMemory);

			// An EnumMap iterates in enum declaration order, not insertion order.
			return (T) misaRiaMemoryTypeEnumMap;
		} catch (MisaRiaMemoryUtilException jex) {
			throw new MisaRiaCommandExecutorException("an error occurred during getting os memory caused by:", jex);
		}
	}

	/**
	 * Built fresh on every call from fixed literals. Nothing here reads them from configuration or
	 * the build.
	 */
	public <T> T getMisaRiaMainServerProductInformation() {
		MisaRiaMainServerProductInformation misaRiaMainServerProductInformation = new MisaRiaMainServerProductInformation();
		misaRiaMainServerProductInformation.setName("MisaRia Platform Community Edition");
		misaRiaMainServerProductInformation.setCode("CYPRUS");
		misaRiaMainServerProductInformation.setVersion("1.5.0.3-ce");
		misaRiaMainServerProductInformation.setCommitNo("c68746b8");
		return (T) misaRiaMainServerProductInformation;
	}

	/**
	 * Manager failures are wrapped. A successful result is returned uncopied.
	 */
	public <T> T getMicroserviceSystemProperties(String microserviceName) throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		try {
			return (T) misaRiaMicroserviceProcessManager.getMicroserviceSystemProperties(microserviceName);
		} catch (MisaRiaProcessManagerException jex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting microservice system properties caused by:", jex);
		}
	}

	/**
	 * The catch covers both the manager lookup and the copy, so either failure is wrapped with the
	 * same message. The result is a new HashMap of common runtime details.
	 */
	public <T> T getOSProcessAsTechnicalRuntimeDetailMap() throws MisaRiaCommandExecutorException {
		try {
			Map<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail> resultMap = new HashMap<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail>();
			MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
			MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer
					.getMisaRiaTechnicalProcessManager();

			Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> sourceMap = misaRiaTechnicalProcessManager
					.getMisaRiaOSProcessAsTechnicalRuntimeDetailMap();
			MisaRiaRewriteUtil.copyOSProcessAsTechnicalRuntimeDetailMap(sourceMap, resultMap);
			return (T) resultMap;
		} catch (MisaRiaTechnicalProcessManagerException jex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting OS process as technical runtime detail map caused by:", jex);
		}
	}

	/**
	 * Only MisaRiaUtilException from the summary copy is caught. The message includes both the
	 * command text and the technical process name.
	 */
	public <T> T executeCommandOnTechnicalProcess(String technicalProcessName, String command, PrintStream printStream)
			throws MisaRiaCommandExecutorException {
		try {
			MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
			MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer
					.getMisaRiaTechnicalProcessManager();
			MisaRiaOperationOnTechnicalSummary misaRiaOperationOnTechnicalSummary = misaRiaTechnicalProcessManager
					.executeCommand(technicalProcessName, command, printStream);
			MisaRiaCommonOperationOnTechnicalSummary misaRiaCommonOperationOnTechnicalSummary = new MisaRiaCommonOperationOnTechnicalSummary();
			MisaRiaRewriteUtil.copyOperationOnTechnicalSummary(misaRiaOperationOnTechnicalSummary,
					misaRiaCommonOperationOnTechnicalSummary);
			return (T) misaRiaCommonOperationOnTechnicalSummary;
		} catch (MisaRiaUtilException jex) {
			throw new MisaRiaCommandExecutorException("an error occurred during executing command:" + command
					+ " on technical process:" + technicalProcessName + " caused by:", jex);
		}
	}

	/**
	 * No exception handling here, unlike the quit paths, which wrap the same call in catch blocks
	 * that ignore failures.
	 */
	public void releaseAllLocks(final PrintStream printStream)  {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		misaRiaMicroserviceProcessManager.releaseAllLocks(printStream);
	}

	/**
	 * Passed through from the technical process manager.
	 */
	public <T> T getTechnicalConfiguration(String technicalName) {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer
				.getMisaRiaTechnicalProcessManager();
		return (T) misaRiaTechnicalProcessManager.getTechnicalConfiguration(technicalName);
	}

	/**
	 * Copied into a TreeMap, so keys come out in natural String order. For example, keys "b" and
	 * "a" are returned as "a", then "b". Only a failure of the copy is wrapped.
	 */
	public <T> T getEventLog() throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaEventLogManager misaRiaEventLogManager = misaRiaSystemContainer.getMisaRiaEventLogManager();
		Map<String, MisaRiaEventLogEntry> sourceMap = misaRiaEventLogManager.getCurrentLog();
		Map<String, MisaRiaCommonEventLogEntry> destinationMap = new TreeMap<String, MisaRiaCommonEventLogEntry>();
		try {
			MisaRiaRewriteUtil.copyEventLogMap(sourceMap, destinationMap);
		} catch (MisaRiaUtilException jex) {
			throw new MisaRiaCommandExecutorException("an error occurred during getting event log caused by:", jex);
		}
		return (T) destinationMap;
	}

	/**
	 * Returns the technical manager's names directly.
	 */
	public <T> T getTechnicalProcessNames() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaTechnicalProcessManager misaRiaTechnicalProcessManager = misaRiaSystemContainer
				.getMisaRiaTechnicalProcessManager();
		return (T) misaRiaTechnicalProcessManager.getTechnicalNames();
	}

	/**
	 * Returned from the monitoring manager as is.
	 */
	public <T> T getAllEnvironmentState() throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMonitoringManager misaRiaMonitoringManager = misaRiaSystemContainer.getMisaRiaMonitoringManager();
		return (T) misaRiaMonitoringManager.getAllEnvironmentState();
	}

	/**
	 * Reflects the last value written by setAvailableAllLocalMicroservices or
	 * setUnavailableAllLocalMicroservices.
	 */
	public Boolean isLocalMicroservicesAvailable() {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		return misaRiaSystemContainer.isLocalMicroservicesAvailable();
	}

	/**
	 * Returns the container's own configuration object, not a copy. As in
	 * getMainServerConfigurationAsMap, the null-case exception ends up as the cause of the
	 * wrapping one.
	 */
	public <T> T getMainServerConfiguration() throws MisaRiaCommandExecutorException {

		try {
			MisaRiaMainServerContainer misaRiaMainServerContainer = MisaRiaMainServerContainer.getInstance();
			MisaRiaMainServerConfiguration misaRiaMainServerConfiguration = misaRiaMainServerContainer
					.getMisaRiaMainServerConfiguration();
			if (misaRiaMainServerConfiguration == null) {
				throw new MisaRiaCommandExecutorException("main server configuration does not exists");
			}
			return (T) misaRiaMainServerConfiguration;
		} catch (Exception ex) {
			throw new MisaRiaCommandExecutorException(
					"an unexpected error occurred during getMainServerConfiguration procedure caused by:", ex);
		}
	}

	/**
	 * Deactivates a single microservice through the manager and copies the summary. The main
	 * server's activation flags are not touched.
	 */
	public <T> T setDeactivatedMicroservice(String microserviceName) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.setDeactivatedMicroservice(microserviceName);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during covering deactivated microservice caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Activates a single microservice. This does not check whether the main server itself is
	 * activated.
	 */
	public <T> T setActivatedMicroservice(String microserviceName) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.setActivatedMicroservice(microserviceName);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during activated microservice caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Returns FALSE whenever the main server is not activated, without asking the manager. For
	 * example, a microservice the manager marks activated still reads as false here while the
	 * server is deactivated.
	 */
	public Boolean isActivatedMicroservice(String microserviceName) {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		if (!misaRiaSystemContainer.isMainServerActivated()) {
			return Boolean.FALSE;
		}
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return misaRiaMicroserviceProcessManager.isActivatedMicroservice(microserviceName);
	}

	/**
	 * The manager takes the stream first and the name second, the reverse of this method's
	 * parameters.
	 */
	public <T> T startActivatedMicroservice(String microserviceName, final PrintStream printStream)
			throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();

		MisaRiaOperationOnMicroserviceSummary misaRiaOperationOnProcessSummary = misaRiaMicroserviceProcessManager
				.startActivatedProcess(printStream, microserviceName);

		MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
		try {
			MisaRiaRewriteUtil.copyOperationOnMicroserviceSummary(misaRiaOperationOnProcessSummary,
					misaRiaCommonOperationOnMicroserviceSummary);
		} catch (MisaRiaUtilException rewrite_ex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during starting and activating microservice caused by:", rewrite_ex);
		}
		return (T) misaRiaCommonOperationOnMicroserviceSummary;
	}

	/**
	 * Catches every Exception, so an unchecked failure from the manager is wrapped too.
	 */
	public <T> T getOtherMainServersAsPeersStateDetails() throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		try {
			return (T) misaRiaMicroserviceProcessManager.getOtherMainServersAsPeersStateDetails();
		} catch (Exception jex) {
			throw new MisaRiaCommandExecutorException(
					"an error occurred during getting other main servers as peers state details caused by:", jex);
		}
	}

	/**
	 * Returns a primitive boolean, unlike the other is-methods here, which return Boolean.
	 */
	public boolean isAvailableMicroservice(String microserviceName) {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
				.getMisaRiaMicroserviceProcessManager();
		return misaRiaMicroserviceProcessManager.isAvailableMicroservice(microserviceName);
	}
	
	/**
	 * The input bytes go to the microservice manager as given, and its byte result is returned
	 * unchanged. Only MisaRiaProcessManagerException is wrapped.
	 */
	public byte[] execute(String microserviceName, 
			byte[] misaRiaInputParameterAsByteArray) throws MisaRiaCommandExecutorException {
		
		try {
			MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
			MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer
					.getMisaRiaMicroserviceProcessManager();
			// The manager is fetched inside the try, but only MisaRiaProcessManagerException is
			// caught, so an unchecked failure from the lookup is not wrapped.
			return misaRiaMicroserviceProcessManager.execute(microserviceName, misaRiaInputParameterAsByteArray);
		} catch (MisaRiaProcessManagerException jex) {
			throw new MisaRiaCommandExecutorException("an error occurred during executing command on microservice caused by:",jex);
		}
		
	}

	/**
	 * Throws if the server is already activated. Only servers whose type is in
	 * entryPointTypesToAvailableUnavailableSet are started, and a server that fails to start is
	 * printed and skipped. Then local microservices are made available, and the server is marked
	 * activated with the forced-deactivation flag cleared.
	 */
	private void setActivatedMainServerInternal(final PrintStream printStream) throws MisaRiaCommandExecutorException {

		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		if (misaRiaSystemContainer.isMainServerActivated()) {
			throw new MisaRiaCommandExecutorException("can not set activated main server because was set earlier");
		}
		MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
		if (misaRiaServers != null) {
			for (MisaRiaServer misaRiaServer : misaRiaServers) {
				// The cast runs before the type check, so every server must be a
				// MisaRiaNativeServer. ClassCastException is not caught by the
				// MisaRiaServerException handler, so it leaves the method before any flag changes.
				MisaRiaNativeServer misaRiaNativeServer = (MisaRiaNativeServer) misaRiaServer;
				MisaRiaEntryPointType misaRiaEntryPointType = misaRiaNativeServer.getMisaRiaEntryPointType();
				try {
					if (entryPointTypesToAvailableUnavailableSet.contains(misaRiaEntryPointType)) {
						misaRiaServer.start();
					}
				} catch (MisaRiaServerException jex) {
					jex.printStackTrace(printStream);
				}
			}
		}
		// Servers are started before microservices become available. Both flags are written last,
		// so a throw from setAvailableAllLocalMicroservices leaves the activated flag false.
		setAvailableAllLocalMicroservices();
		misaRiaSystemContainer.setMainServerActivated(true);
		misaRiaSystemContainer.setMainServersDeactivatedForce(false);
	}

	/**
	 * Touches no server. It only makes local microservices unavailable and clears the activated
	 * flag. The forced flag is left for the caller to set.
	 */
	private void setDeactivatedMainServerInternal(final PrintStream printStream)
			throws MisaRiaCommandExecutorException {
		MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
		setUnavailableAllLocalMicroservices();
		misaRiaSystemContainer.setMainServerActivated(false);
	}
}
