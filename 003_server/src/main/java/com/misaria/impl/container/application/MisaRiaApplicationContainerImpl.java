/*
 * load builds all beans into a local map and replaces the held beans only after every class has
 * loaded. The first failure therefore aborts the load and leaves the previously loaded beans in
 * place. stop empties the beans. Every method that reads or changes them is synchronized on the
 * instance, so a getBean during a load sees either the old set or the new one, never a mix.
 */
package com.misaria.impl.container.application;

import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.container.application.exception.MisaRiaApplicationContainerException;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The remote beans of a NATIVE microservice: load creates one instance of each class named in the microservice
 * configuration's remoteBeanClassNames, through the current thread's context class loader (which holds the
 * microservice's own classes), with its public no-arg constructor. A bean's name is its simple class name with a
 * lower-case first letter.
 */
public class MisaRiaApplicationContainerImpl implements MisaRiaApplicationContainer {

    /**
     * Keyed by bean name, in the order the class names are configured.
     */
    private final Map<String, Object> beans = new LinkedHashMap<>();

    @Override
    public synchronized void load(PrintStream printStream) throws MisaRiaApplicationContainerException {
        MisaRiaMicroserviceConfiguration configuration = MisaRiaMicroserviceContainer.getInstance().getMisaRiaMicroserviceConfiguration();
        if (configuration == null) {
            throw new MisaRiaApplicationContainerException("there is no microservice configuration in the microservice container");
        }
        // Falls back to the system container's class loader only when the thread has no context
        // class loader.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = MisaRiaSystemContainer.getInstance().getClassLoader();
        }
        Map<String, Object> loadedBeans = new LinkedHashMap<>();
        String[] classNames = configuration.getRemoteBeanClassNames();
        if (classNames != null) {
            for (String className : classNames) {
                try {
                    // initialize is true, so each class's static initializers run here, during
                    // load.
                    Class<?> beanClass = Class.forName(className, true, classLoader);
                    String beanName = getBeanName(beanClass);
                    // Two classes with the same simple name in different packages, e.g.
                    // a.OrderService and b.OrderService, both map to "orderService" and are
                    // rejected.
                    if (loadedBeans.containsKey(beanName)) {
                        throw new MisaRiaApplicationContainerException("bean name:" + beanName + " of class:" + className + " is used twice");
                    }
                    // getConstructor finds only a public no-arg constructor. A missing one gives
                    // NoSuchMethodException, and a constructor that throws gives
                    // InvocationTargetException; both are wrapped below.
                    loadedBeans.put(beanName, beanClass.getConstructor().newInstance());
                    if (printStream != null) {
                        printStream.println("remote bean:" + beanName + " of class:" + className + " loaded");
                    }
                } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
                    throw new MisaRiaApplicationContainerException("can not create remote bean of class:" + className + " caused by:", e);
                }
            }
        }
        // The swap happens only here, after the whole loop succeeded.
        beans.clear();
        beans.putAll(loadedBeans);
    }

    @Override
    public synchronized void stop() {
        beans.clear();
    }

    @Override
    public synchronized Set<String> getRemotelyBeanNameSet() {
        // A copy in load order, so callers cannot change the held beans through it and do not see
        // later loads.
        return new LinkedHashSet<>(beans.keySet());
    }

    public synchronized Object getBean(String name) {
        return beans.get(name);
    }

    /**
     * Lower-cases only the first character, e.g. OrderService becomes "orderService" and
     * URLHandler becomes "uRLHandler".
     */
    private static String getBeanName(Class<?> beanClass) {
        String simpleName = beanClass.getSimpleName();
        return Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1);
    }
}
