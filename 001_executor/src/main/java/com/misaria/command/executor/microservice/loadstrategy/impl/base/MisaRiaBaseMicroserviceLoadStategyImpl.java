/*
 * Prepares the class loaders for a microservice, then hands off to a subclass to build and start
 * its servers. loadConfigurationAndStartServers gets the class loader manager from the singleton
 * manager and has it initialize its class loader sequence and install the result on the current
 * thread. It records that loader in the shared system container, and only then calls the abstract
 * loadConfigurationAndStart with the same loader and output stream. The ports configuration given
 * at construction is kept for subclasses to read.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.base;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.io.PrintStream;

/**
 * The Class MisaRiaBaseMicroserviceLoadStategyImpl.
 */
public abstract class MisaRiaBaseMicroserviceLoadStategyImpl implements
        MisaRiaMicroserviceLoadStrategy {
    
    /** The misaria microservice server ports configuration. */
    protected MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration;
    
    /**
     * Instantiates a new MisaRia base microservice load startegy impl.
     *
     * @param misaRiaMicroserviceServerPortsConfiguration the MisaRia microservice server ports configuration
     */
    public MisaRiaBaseMicroserviceLoadStategyImpl(
            MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration){
        // Stored as given, with no null check; subclasses read the ports from it when they build
        // their configuration.
        this.misaRiaMicroserviceServerPortsConfiguration = misaRiaMicroserviceServerPortsConfiguration;
    }
    
    /* (non-Javadoc)
     * @see com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy#loadConfigurationAndStartServers(java.io.PrintStream)
     */
    @Override
    public void loadConfigurationAndStartServers(PrintStream standardOut)
            throws MisaRiaMicroserviceLoadStrategyException {
        MisaRiaClassLoaderManager misaRiaClassLoaderManager = 
                (MisaRiaClassLoaderManager) MisaRiaSingletonManager.getInstanceObjectByClass(
                       MisaRiaClassLoaderManager.class);
        MisaRiaSystemContainer misaRiaSystemContainer = 
                MisaRiaSystemContainer.getInstance();
        
        // Declared outside the try so that the loader obtained inside can be passed on after the
        // block.
        ClassLoader classLoader = null;
        
        try{
            classLoader = misaRiaClassLoaderManager.
                    doInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread();
            // The loader is saved in the system container before any subclass code runs, so later
            // steps can reach it there as well as on the current thread.
            misaRiaSystemContainer.setClassLoader(classLoader);
        } catch(MisaRiaClassLoaderManagerException e){
            // A class loader failure is wrapped so callers handle only the strategy exception, and
            // the subclass step is never reached.
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during" +
                    " initialize class loaders microservice caused by:",e);
        }
        

        // Reached only when class loader setup succeeded; exceptions from the subclass propagate
        // unchanged.
        this.loadConfigurationAndStart(classLoader, standardOut);
    }
    
    /**
         * Load configuration and start.
         *
         * @param classLoader the class loader
         * @throws MisaRiaMicroserviceLoadStrategyException the MisaRia microservice load strategy exception
         */
        protected abstract void loadConfigurationAndStart(ClassLoader classLoader,PrintStream standardOut)
            throws MisaRiaMicroserviceLoadStrategyException;
}
