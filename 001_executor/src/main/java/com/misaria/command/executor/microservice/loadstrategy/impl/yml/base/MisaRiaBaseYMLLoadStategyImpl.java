/*
 * Runs the shared start-up sequence for YML-based microservice load strategies, leaving subclasses
 * to supply only the configuration helper. It fetches the class loader manager and reference
 * container from the singleton container and initializes the class loader chain. It records the
 * resulting loader in the reference container, then hands the stored init configuration, that
 * loader and the print stream to the helper. Failures from either step are rethrown as
 * MisaRiaMicroserviceLoadStrategyException with the original cause kept.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.yml.base;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.exception.MisaRiaYMLConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.yml.helper.interfaces.MisaRiaYMLConfigurationHelper;
import com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

import java.io.PrintStream;

/**
 * Abstract load strategy which loads microservice configuration through a YML configuration helper
 */
public abstract class MisaRiaBaseYMLLoadStategyImpl implements MisaRiaMicroserviceLoadStrategy {

    /**
     * Set once by the constructor and passed unchanged to the helper; it is protected, so
     * subclasses can read it when building their helper.
     */
    protected MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration;

    public MisaRiaBaseYMLLoadStategyImpl(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration) {
        this.misaRiaInitMicroserviceConfiguration = misaRiaInitMicroserviceConfiguration;
    }

    /**
     * The class loader is set up before the helper is requested, so the helper always receives the
     * initialized loader; exceptions from getMisaRiaYMLConfigurationHelper propagate without extra
     * wrapping.
     */
    @Override
    public void loadConfigurationAndStartServers(PrintStream printStream) throws MisaRiaMicroserviceLoadStrategyException {
        // keep firstly class manager
        MisaRiaClassLoaderManager misaRiaClassLoaderManager = (MisaRiaClassLoaderManager) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaClassLoaderManager.class);

        // reference container
        MisaRiaReferenceContainer misaRiaReferenceContainer = (MisaRiaReferenceContainer) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaReferenceContainer.class);

        // init classLoader
        ClassLoader misaRiaClassLoader = null;
        // If initialization fails, nothing is stored in the reference container and the helper is
        // never requested.
        try {
            // The same returned loader is stored in the container and later passed to the helper.
            misaRiaClassLoader = misaRiaClassLoaderManager.doInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread();

            // set classLoader to container
            misaRiaReferenceContainer.setThreadClassLoader(misaRiaClassLoader);
        } catch (MisaRiaClassLoaderManagerException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during initialize class loaders microservice caused by:", e);
        }

        // then get microservice Configuration Helper
        MisaRiaYMLConfigurationHelper misaRiaYMLConfigurationHelper = getMisaRiaYMLConfigurationHelper();

        // then do helper specific job
        try {
            // Errors raised while the helper loads and starts are wrapped below.
            misaRiaYMLConfigurationHelper.loadConfigurationAndStart(this.misaRiaInitMicroserviceConfiguration, misaRiaClassLoader, printStream);
        } catch (MisaRiaYMLConfigurationHelperException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during load configuration and starts servers caused by:", e);
        }

    }


    /**
     * Method returns microservice configuration helper
     * @return {@link MisaRiaYMLConfigurationHelper}
     * @throws MisaRiaMicroserviceLoadStrategyException in case of any exception
     */
    protected abstract MisaRiaYMLConfigurationHelper getMisaRiaYMLConfigurationHelper() throws MisaRiaMicroserviceLoadStrategyException;


}
