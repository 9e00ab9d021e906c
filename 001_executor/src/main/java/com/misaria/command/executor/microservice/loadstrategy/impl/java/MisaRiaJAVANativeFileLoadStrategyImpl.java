/*
 * Starts a microservice whose configuration is a Java source file. It builds a class loader for
 * the file named in the init configuration and loads the class the file name implies. It then
 * picks a helper by the marker interface that class implements, creates an instance and hands the
 * instance, the init configuration and the loader to that helper. It is not injected: it receives
 * the init configuration in its constructor and looks up the class loader manager and reference
 * container from the singleton container on each call. Failures are rethrown as
 * MisaRiaMicroserviceLoadStrategyException with the cause.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.java;

import com.misaria.classloader.manager.MisaRiaClassLoaderManager;
import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.command.executor.microservice.configuration.MisaRiaInitMicroserviceConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.exception.MisaRiaExternalJAVAConfigurationHelperException;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.impl.MisaRiaLocalSingleProcessConfigurationHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.impl.MisaRiaMicroserviceProcessConfigurationHelperImpl;
import com.misaria.command.executor.microservice.loadstrategy.impl.java.helper.interfaces.MisaRiaExternalJAVAConfigurationHelper;
import com.misaria.command.executor.microservice.loadstrategy.interfaces.MisaRiaMicroserviceLoadStrategy;
import com.misaria.container.reference.MisaRiaReferenceContainer;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.interfaces.process.configuration.microservice.MisaRiaMicroserviceProcessConfiguration;
import com.misaria.interfaces.process.configuration.singleprocess.MisaRiaLocalSingleProcessConfiguration;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * this class provides implementation of microservice configuration load strategy based on JAVA source code configuration file.
 */
public class MisaRiaJAVANativeFileLoadStrategyImpl implements MisaRiaMicroserviceLoadStrategy {
    private MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration;
    /**
     * Keys are marker interfaces and lookup is by exact Class, so a configuration class is matched
     * only through an interface it declares itself, not through a subinterface or an interface
     * inherited from a superclass.
     */
    private Map<Class, MisaRiaExternalJAVAConfigurationHelper> helperMap = new HashMap<Class, MisaRiaExternalJAVAConfigurationHelper>() {
        {
            put(MisaRiaLocalSingleProcessConfiguration.class, new MisaRiaLocalSingleProcessConfigurationHelperImpl());
            put(MisaRiaMicroserviceProcessConfiguration.class, new MisaRiaMicroserviceProcessConfigurationHelperImpl());
        }
    };

    public MisaRiaJAVANativeFileLoadStrategyImpl(MisaRiaInitMicroserviceConfiguration misaRiaInitMicroserviceConfiguration) {
        this.misaRiaInitMicroserviceConfiguration = misaRiaInitMicroserviceConfiguration;
    }

    /**
     * this method loads configuration and start servers
     *
     * @param printStream
     * @throws MisaRiaMicroserviceLoadStrategyException
     */
    @Override
    public void loadConfigurationAndStartServers(PrintStream printStream) throws MisaRiaMicroserviceLoadStrategyException {
        MisaRiaClassLoaderManager misaRiaClassLoaderManager = (MisaRiaClassLoaderManager) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaClassLoaderManager.class);
        MisaRiaReferenceContainer misaRiaReferenceContainer = (MisaRiaReferenceContainer) MisaRiaSingletonContainer.getInstanceObjectByClass(MisaRiaReferenceContainer.class);
        Class configurationClass;
        String fullyConfigurationClassName;
        ClassLoader misaRiaClassLoader = null;
        try {
            misaRiaClassLoader = misaRiaClassLoaderManager.doCompilationAndInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread(misaRiaInitMicroserviceConfiguration.getConfigurationMicroserviceFileName());
            // The loader is recorded in the reference container at once, before the class is
            // loaded, so it stays recorded even if a later step throws.
            misaRiaReferenceContainer.setThreadClassLoader(misaRiaClassLoader);
        } catch (MisaRiaClassLoaderManagerException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during compilation and initialize class loaders microservice caused by:", e);
        }

        try {
            // The class name is derived from the file name, so the file must declare the class
            // that name implies.
            fullyConfigurationClassName = MisaRiaUtil.getFullyClassNameFromConfigurationFile(misaRiaInitMicroserviceConfiguration.getConfigurationMicroserviceFileName());
        } catch (MisaRiaUtilException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during getting class name from configuration file caused by:", e);
        }
        try {
            configurationClass = misaRiaClassLoader.loadClass(fullyConfigurationClassName);
        } catch (ClassNotFoundException e) {
            throw new MisaRiaMicroserviceLoadStrategyException("can not load class:" + fullyConfigurationClassName + " caused by:", e);
        }

        //MisaRia microservice configurations should reference to some of the 'tags' interfaces like:
        //MisaRiaLocalSingleProcessConfiguration
        //MisaRiaMicroserviceProcessConfiguration
        //to check which kind of configuration object if specified I must check

        MisaRiaExternalJAVAConfigurationHelper misaRiaExternalJAVAConfigurationHelper = null;

        //get all interfaces which have this microservice type configuration class
        Class clazzInterfaces[] = configurationClass.getInterfaces();
        // An empty interface array skips the loop and leaves the helper null, which the check
        // below turns into an error.
        if (clazzInterfaces != null) {
            //if helper will not find for key from this list of interfaces then error will be thrown
            for (Class implementedInterface : clazzInterfaces) {
                // The first match in declaration order wins. For example, a class declared as
                // implementing Serializable and MisaRiaMicroserviceProcessConfiguration skips
                // Serializable, which has no entry, and gets the microservice helper.
                if ((misaRiaExternalJAVAConfigurationHelper = helperMap.get(implementedInterface)) != null) {
                    //we have find a helper
                    break;
                }
            }
        } else {
            throw new MisaRiaMicroserviceLoadStrategyException(configurationClass + " does not implements any microservice configuration interfaces");
        }

        if (misaRiaExternalJAVAConfigurationHelper == null) {
            throw new MisaRiaMicroserviceLoadStrategyException("can not find load helper for microservice configuration class:" + configurationClass);
        }
        try {
            // The instance is created only after a helper is found, so a class without a known
            // marker interface is never constructed. It needs an accessible no-argument
            // constructor.
            Object instanceOfMicroserviceConfigurationObject = configurationClass.newInstance();
            //now we can call helper to load and start microservice using misaRiaClassLoader
            misaRiaExternalJAVAConfigurationHelper.loadConfigurationAndStartServers(instanceOfMicroserviceConfigurationObject, misaRiaInitMicroserviceConfiguration, misaRiaClassLoader);
        } catch (InstantiationException | IllegalAccessException | MisaRiaExternalJAVAConfigurationHelperException e) {
            // Helper failures share this message with instantiation failures, and only the
            // attached cause tells them apart.
            throw new MisaRiaMicroserviceLoadStrategyException("can not creating new object from class:" + fullyConfigurationClassName + " caused by:", e);
        }
    }
}
