package com.misaria.classloader.manager;

import com.misaria.classloader.manager.exception.MisaRiaClassLoaderManagerException;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.impl.util.file.MisaRiaFileUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the class loader of the process: on a microservice it holds the microservice's own classes
 * (&lt;microservice&gt;/classes and &lt;microservice&gt;/lib/*.jar) over the platform's loader, which keeps com.misaria.*;
 * on the main server it adds &lt;home&gt;/lib/*.jar. The loader becomes the current thread's context class loader.
 */
@MisaRiaSingleton
public class MisaRiaClassLoaderManager {

    /**
     * Each call builds a new loader and installs it on the calling thread only.
     */
    public ClassLoader doInitializeClassLoadersSequenceAndSetClassLoaderToCurrentThread() throws MisaRiaClassLoaderManagerException {
        try {
            File directory;
            if (MisaRiaSystemContainer.getInstance().isOnMicroservice()) {
                directory = MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(
                        MisaRiaMicroserviceContainer.getInstance().getMisaRiaMicroserviceConfiguration().getMicroserviceName());
            } else {
                directory = MisaRiaFileUtil.getMainServerHomeDirectory();
            }
            // The classes folder is added first, so for a class the parent lacks it wins over any
            // jar.
            List<URL> urls = new ArrayList<>();
            File classes = new File(directory, "classes");
            if (classes.isDirectory()) {
                urls.add(classes.toURI().toURL());
            }
            // The suffix test is case-sensitive, and jar order follows the file system, so
            // duplicate classes across jars resolve unpredictably.
            File[] jars = new File(directory, "lib").listFiles((dir, name) -> name.endsWith(".jar"));
            // listFiles returns null if lib is missing or unreadable. An empty URL list still
            // yields a loader that just delegates to its parent.
            if (jars != null) {
                for (File jar : jars) {
                    urls.add(jar.toURI().toURL());
                }
            }
            ClassLoader classLoader = new URLClassLoader(urls.toArray(new URL[0]), MisaRiaClassLoaderManager.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(classLoader);
            return classLoader;
        } catch (MalformedURLException | RuntimeException e) {
            throw new MisaRiaClassLoaderManagerException("can not initialize class loaders sequence caused by:", e);
        }
    }
}
