/*
 * Turns a Java source main server configuration file into a live
 * MisaRiaGlobalMultiProcessConfiguration, and on reload swaps in a new process manager built from
 * the recompiled file. Both methods follow the same chain. The class loader manager returns a
 * loader for the file, MisaRiaUtil derives the fully qualified class name from the file name, that
 * loader loads the class, and an instance is created with no arguments. Reload then moves the old
 * manager's process map into the new manager, starts it, registers it in the reference container
 * and with the entry points, and only then stops the old one. Failures are rethrown as
 * MisaRiaMainServerLoadStrategyException with the cause attached.
 */
package com.misaria.command.executor.main.loadstrategy.impl;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.main.loadstrategy.exception.MisaRiaMainServerLoadStrategyException;
import com.misaria.command.executor.main.loadstrategy.interfaces.MisaRiaMainServerLoadStrategy;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.impl.util.runnable.MisaRiaInfoAboutTakesTimeRunnable;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.MisaRiaMultiProcessEntryPoint;
import com.misaria.interfaces.manager.multiprocess.MisaRiaProcessManager;
import com.misaria.interfaces.process.configuration.multiprocess.MisaRiaGlobalMultiProcessConfiguration;
import com.misaria.singleton.container.annotation.MisaRiaInject;
import com.misaria.singleton.container.annotation.MisaRiaSingleton;

import java.io.PrintStream;
import java.util.Map;

/**
 * implementation of file input based on JAVA file
 */
@MisaRiaSingleton
public class MisaRiaBasedOnJAVAFileLoadStrategyImpl implements MisaRiaMainServerLoadStrategy {
    /**
     * Both fields are filled by injection from the singleton container, and the methods
     * dereference them without null checks.
     */
    @MisaRiaInject
    private MisaRiaClassLoaderManager misaRiaClassLoaderManager;
    @MisaRiaInject
    private MisaRiaReferenceContainer misaRiaReferenceContainer;

    /**
     * this method load and create new object based on configuration file
     *
     * @param configurationFileName
     * @param printStream
     * @return
     * @throws MisaRiaMainServerLoadStrategyException
     */
    @Override
    public MisaRiaGlobalMultiProcessConfiguration loadAndGetMisaRiaGlobalMultiProcessConfiguration(String configurationFileName, PrintStream printStream) throws MisaRiaMainServerLoadStrategyException {
        ClassLoader configurationClassLoader;
        Class configurationClass = null;
        try {
            // The returned loader is the one used below to load the configuration class, so it
            // must be kept. Failures here are reported as compile errors.
            configurationClassLoader = misaRiaClassLoaderManager.doCompilationAndInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread(configurationFileName);
        } catch (MisaRiaClassLoaderManagerException ex) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during compiling main server java configuration file caused by:", ex);
        }

        try {
            // The class name comes from the file name, not from the loaded code, so the file must
            // declare the class that name implies or loadClass throws ClassNotFoundException.
            String fullyConfigurationClassName = MisaRiaUtil.getFullyClassNameFromConfigurationFile(configurationFileName);
            configurationClass = configurationClassLoader.loadClass(fullyConfigurationClassName);
        } catch (ClassNotFoundException | MisaRiaUtilException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during loading compiled main server java configuration file caused by:", e);
        }

        try {
            // Class.newInstance needs an accessible no-argument constructor, and an exception
            // thrown inside that constructor is not wrapped and leaves this method unchanged.
            return (MisaRiaGlobalMultiProcessConfiguration) configurationClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during creating new instance of compiled main server java configuration file caused by:", e);
        }
    }

    /**
     * this method load configuration from input file and reLoad configuration
     *
     * @param configurationFileName
     * @param printStream
     * @throws MisaRiaMainServerLoadStrategyException
     */
    @Override
    public MisaRiaProcessManager reLoadConfigurationAndGetMisaRiaMultiProcessManager(String configurationFileName, PrintStream printStream) throws MisaRiaMainServerLoadStrategyException {

        // Progress reporter for the recompilation step, which writes to the caller's stream from a
        // separate thread.
        MisaRiaInfoAboutTakesTimeRunnable misaRiaInfoAboutTakesTimeRunnable = new MisaRiaInfoAboutTakesTimeRunnable("recompilation main configuration file:" + configurationFileName + " is executing now and takes so far:", printStream, 5000L);
        Thread infoThread = new Thread(misaRiaInfoAboutTakesTimeRunnable);
        ClassLoader configurationClassLoader;
        Class configurationClass = null;
        try {
            // Starting the thread inside the try ties its lifetime to the finally block below.
            infoThread.start();
            configurationClassLoader = misaRiaClassLoaderManager.doRecompilationAndReInitializeConfigurationClassLoaderSequenceAndSetClassLoaderToCurrentThread(configurationFileName);
        } catch (MisaRiaClassLoaderManagerException ex) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during recompiling main server java configuration file caused by:", ex);
        } finally {
            // Runs whether recompilation succeeds or throws, so the reporter is stopped and its
            // thread interrupted before the method continues or fails.
            if (misaRiaInfoAboutTakesTimeRunnable.isRunning()) {
                misaRiaInfoAboutTakesTimeRunnable.stop();
            }
            infoThread.interrupt();
        }

        MisaRiaGlobalMultiProcessConfiguration newMisaRiaGlobalMultiProcessConfiguration;
        try {
            String fullyConfigurationClassName = MisaRiaUtil.getFullyClassNameFromConfigurationFile(configurationFileName);
            configurationClass = configurationClassLoader.loadClass(fullyConfigurationClassName);
        } catch (ClassNotFoundException | MisaRiaUtilException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during loading recompiled main server java configuration file caused by:", e);
        }
        try {
            newMisaRiaGlobalMultiProcessConfiguration = (MisaRiaGlobalMultiProcessConfiguration) configurationClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during creating new instance of compiled main server java configuration file caused by:", e);
        }
        MisaRiaProcessManager newMisaRiaProcessManager = newMisaRiaGlobalMultiProcessConfiguration.getMisaRiaMultiProcessManager();

        // Order matters here. The new manager inherits the old process map and is started before
        // it replaces the old one in the container. The entry points are then repointed and the
        // old manager is stopped last, so a started manager is registered before the old one
        // stops.
        MisaRiaProcessManager oldMisaRiaProcessManager = misaRiaReferenceContainer.getMisaRiaMultiProcessManager();
        Map oldCurrentProcessMap = oldMisaRiaProcessManager.getProcessMap();
        newMisaRiaProcessManager.setProcessMap(oldCurrentProcessMap);
        newMisaRiaProcessManager.selfStart(printStream);
        misaRiaReferenceContainer.setMisaRiaMultiProcessManager(newMisaRiaProcessManager);
        MisaRiaEntryPoint oldMisaRiaMultiProcessEntryPoints[] = misaRiaReferenceContainer.getMisaRiaEntryPoints();
        for (MisaRiaEntryPoint misaRiaEntryPoint : oldMisaRiaMultiProcessEntryPoints) {
            ((MisaRiaMultiProcessEntryPoint) misaRiaEntryPoint).setMisaRiaMultiProcessManager(newMisaRiaProcessManager);
        }
        oldMisaRiaProcessManager.selfStop(printStream);
        // The recompiled loader is recorded only after the swap succeeded, so a failure earlier
        // leaves the previous loader in the container.
        misaRiaReferenceContainer.setThreadClassLoader(configurationClassLoader);

        return newMisaRiaProcessManager;
    }
}
