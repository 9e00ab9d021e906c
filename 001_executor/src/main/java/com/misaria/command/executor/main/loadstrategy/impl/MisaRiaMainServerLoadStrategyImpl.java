/*
 * Builds the main-server configuration object and reloads process configuration for the manager
 * above it. Loading first prepares the class-loader chain, then reflectively creates the
 * configuration implementation through that loader. Reloading does not create anything new: it
 * reuses the process manager already published in the shared system container. Failures from
 * either path are wrapped into MisaRiaMainServerLoadStrategyException.
 */
package com.misaria.command.executor.main.loadstrategy.impl;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.main.loadstrategy.exception.MisaRiaMainServerLoadStrategyException;
import com.misaria.command.executor.main.loadstrategy.interfaces.MisaRiaMainServerLoadStrategy;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.interfaces.configuration.mainserver.MisaRiaMainServerProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.exception.MisaRiaProcessManagerException;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@MisaRiaSingleton(name = "misaRiaMainServerLoadStrategyImpl")
public class MisaRiaMainServerLoadStrategyImpl implements MisaRiaMainServerLoadStrategy {

    @MisaRiaInject
    private MisaRiaClassLoaderManager misaRiaClassLoaderManager;

    @Override
    public MisaRiaMainServerProcessConfiguration loadAndGetMisaRiaGlobalMultiProcessConfiguration(PrintStream printStream) throws MisaRiaMainServerLoadStrategyException {
        try {
            // The returned loader drives the lookup below; the manager then reads the current
            // thread's context class loader, so both steps must run on the same thread.
            ClassLoader classLoader = this.misaRiaClassLoaderManager.doInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread();
            // The class is looked up by its fully qualified name through the prepared loader, so
            // it only has to be visible to that loader, not to this module at compile time.
            Class misaRiaMainServerConfigurationClass = classLoader.loadClass("com.misaria.configuration.main.impl.MisaRiaMainServerProcessConfigurationImpl");

            // getConstructor only finds a public no-argument constructor; if there is none,
            // NoSuchMethodException is wrapped below.
            Constructor constructor = misaRiaMainServerConfigurationClass.getConstructor();
            // An exception thrown inside the constructor arrives as InvocationTargetException. A
            // ClassCastException is not in the catch list and propagates unwrapped to the caller.
            return (MisaRiaMainServerProcessConfiguration) constructor.newInstance();
        } catch (MisaRiaClassLoaderManagerException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during creating MisaRiaMainServerConfigurationImpl based on YML configuration file caused by:", e);
        }
    }

    /**
     * Depends on loadAndStartConfiguration having already stored the process manager in the system
     * container; the same instance is returned after reloading.
     */
    @Override
    public MisaRiaMicroserviceProcessManager reLoadConfigurationAndGetMisaRiaMultiProcessManager(PrintStream printStream) throws MisaRiaMainServerLoadStrategyException {
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer.getMisaRiaMicroserviceProcessManager();
        try {
            // Only the process configuration is reloaded; servers, ports and the other components
            // stay as they were first loaded.
            misaRiaMicroserviceProcessManager.reloadProcessesConfiguration(printStream);
            return misaRiaMicroserviceProcessManager;
        } catch (MisaRiaProcessManagerException e) {
            throw new MisaRiaMainServerLoadStrategyException("an error occurred during reloading process configuration caused by:", e);
        }
    }
}
