/*
 * Provides the YML variant of the main server load strategy: the configuration object is built by
 * reflection from a fixed implementation class, and reload is passed to the manager already in
 * use. Loading asks the class loader manager for its initialized loader, loads the fixed class
 * through it and calls that class's single String constructor with the file name, so reading the
 * YML is left to that class. Reloading recompiles and replaces nothing. It asks the current
 * process manager in the reference container to reload its processes configuration and returns
 * that same manager.
 */
package com.misaria.command.executor.main.loadstrategy.impl;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.main.loadstrategy.exception.MisaRiaMainServerLoadStrategyException;
import com.misaria.command.executor.main.loadstrategy.interfaces.MisaRiaMainServerLoadStrategy;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.interfaces.manager.multiprocess.MisaRiaProcessManager;
import com.misaria.interfaces.process.configuration.multiprocess.MisaRiaGlobalMultiProcessConfiguration;
import com.misaria.singleton.container.annotation.MisaRiaInject;
import com.misaria.singleton.container.annotation.MisaRiaSingleton;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * implementation of file input based on YML file
 */
@MisaRiaSingleton
public class MisaRiaBasedOnYMLFileLoadStrategyImpl implements MisaRiaMainServerLoadStrategy {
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
        try {
            // Unlike the Java strategy, this call takes no file name, and the returned loader is
            // used only to find the fixed implementation class.
            ClassLoader classLoader = misaRiaClassLoaderManager.doInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread();
            Class clazz = classLoader.loadClass("com.misaria.configuration.main.yml.impl.MisaRiaGlobalMultiProcessConfigurationBasedOnYMLImpl");
            Class[] constructorClasses = new Class[1];
            constructorClasses[0] = String.class;
            Object[] constructorArgs = new Object[1];
            constructorArgs[0] = configurationFileName;
            // getConstructor finds only a public constructor taking exactly one String. Any
            // exception that constructor throws arrives wrapped in InvocationTargetException and
            // is rethrown below with the others.
            Constructor constructor = clazz.getConstructor(constructorClasses);
            return (MisaRiaGlobalMultiProcessConfiguration) constructor.newInstance(constructorArgs);
        } catch (MisaRiaClassLoaderManagerException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException ex) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during creating MisaRiaGlobalMultiProcessConfiguration based on YML configuration file caused by:", ex);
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
        // The returned manager is the same instance that was reloaded, so the container's
        // reference is left untouched.
        MisaRiaProcessManager misaRiaProcessManager = misaRiaReferenceContainer.getMisaRiaMultiProcessManager();
        misaRiaProcessManager.reloadProcessesConfiguration(printStream);
        return misaRiaProcessManager;
    }
}
