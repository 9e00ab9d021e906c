/*
 * Builds a new embedded Tomcat on each start: one connector on the host and port with a thread
 * limit, and one context whose servlets are created through the chosen class loader and mapped to
 * their url patterns. The start then checks that both the connector and the context reached
 * STARTED. The synchronized lifecycle methods share tomcat, context and stoppedTomcat. beginStop
 * stops the running instance and parks it in stoppedTomcat, and commitStop or the next start
 * destroys it. The metric methods read the live connector's executor and the context's session
 * manager, and fall back to 0 or the configured limit while stopped.
 */
package com.misaria.impl.server.servlet;

import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.servlet.MisaRiaServletServer;
import jakarta.servlet.Servlet;
import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.Manager;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.coyote.ProtocolHandler;
import org.apache.tomcat.util.threads.ThreadPoolExecutor;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * An embedded Tomcat serving one context: the servlets of the map (url pattern to servlet class name), whose classes
 * are loaded through the class loader given by setClassLoader, on one HTTP port. A start while it is running does
 * nothing; a start after a stop creates a new Tomcat.
 */
public class MisaRiaServletServerImpl implements MisaRiaServletServer {

    private final String name;

    private final String host;

    private final int port;

    private final int maxThreads;

    private final boolean startOnMainServerInitialize;

    private final File baseDirectory;

    private final File documentBaseDirectory;

    private final String contextPath;

    /**
     * A private insertion-ordered copy, so mappings are added in the caller's order and later
     * changes to the caller's map never reach the server.
     */
    private final Map<String, String> servlets;

    private volatile ClassLoader classLoader;

    private volatile Tomcat tomcat;

    private volatile Context context;

    /**
     * Holds a stopped but not yet destroyed Tomcat between beginStop and commitStop or the next
     * start. It is only touched inside synchronized methods, which is why it needs no volatile.
     */
    private Tomcat stoppedTomcat;

    public MisaRiaServletServerImpl(String name, String host, int port, int maxThreads, boolean startOnMainServerInitialize,
                                    File baseDirectory, File documentBaseDirectory, String contextName, Map<String, String> servlets) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.maxThreads = maxThreads;
        this.startOnMainServerInitialize = startOnMainServerInitialize;
        this.baseDirectory = baseDirectory;
        this.documentBaseDirectory = documentBaseDirectory;
        this.contextPath = toContextPath(contextName);
        this.servlets = servlets == null ? new LinkedHashMap<>() : new LinkedHashMap<>(servlets);
    }

    /**
     * Strips at most one leading and one trailing slash, then prefixes a single slash. For
     * example, "/shop/" and "shop" both give "/shop", while null, "" and "/" give "", the root
     * context.
     */
    private static String toContextPath(String contextName) {
        String normalizedContextName = contextName == null ? "" : contextName;
        if (normalizedContextName.startsWith("/")) {
            normalizedContextName = normalizedContextName.substring(1);
        }
        if (normalizedContextName.endsWith("/")) {
            normalizedContextName = normalizedContextName.substring(0, normalizedContextName.length() - 1);
        }
        return normalizedContextName.isEmpty() ? "" : "/" + normalizedContextName;
    }

    @Override
    public synchronized void start() throws MisaRiaServerException {
        if (tomcat != null) {
            return;
        }
        // A Tomcat left behind by beginStop is destroyed before a new one is built, so its
        // resources are released first.
        destroyStoppedTomcat();
        // Without an explicit loader, the servlets come from the loader that loaded this class.
        ClassLoader servletClassLoader = classLoader != null ? classLoader : MisaRiaServletServerImpl.class.getClassLoader();
        Tomcat newTomcat = new Tomcat();
        try {
            // The boolean result is ignored: an already existing directory also returns false.
            baseDirectory.mkdirs();
            newTomcat.setBaseDir(baseDirectory.getAbsolutePath());
            Connector connector = new Connector();
            connector.setPort(port);
            // Set as a connector property so the socket binds only to the address of host.
            connector.setProperty("address", host);
            connector.setProperty("maxThreads", String.valueOf(maxThreads));
            newTomcat.setConnector(connector);
            Context newContext = newTomcat.addContext(contextPath, documentBaseDirectory.getAbsolutePath());
            newContext.setParentClassLoader(servletClassLoader);
            for (Map.Entry<String, String> servlet : servlets.entrySet()) {
                String servletClassName = servlet.getValue();
                // The class name doubles as the servlet's child name, so patterns mapped to the
                // same class share one instance, created for the first pattern. For example, /a
                // and /b both mapped to S add one servlet and two mappings.
                if (newContext.findChild(servletClassName) == null) {
                    // Needs an accessible no-argument constructor. A missing class or constructor
                    // ends in the generic catch and aborts the start.
                    Servlet servletInstance = (Servlet) servletClassLoader.loadClass(servletClassName).getDeclaredConstructor().newInstance();
                    Tomcat.addServlet(newContext, servletClassName, servletInstance);
                }
                newContext.addServletMappingDecoded(servlet.getKey(), servletClassName);
            }
            newTomcat.start();
            // The states are checked because a failed bind or a failed context start need not
            // surface as an exception from start.
            if (connector.getState() != LifecycleState.STARTED || newContext.getState() != LifecycleState.STARTED) {
                throw new MisaRiaServerException("can not start servlet server:" + name + " on port:" + port
                        + " connector state:" + connector.getState() + " context state:" + newContext.getState());
            }
            // The fields are assigned only after everything started, so isRunning and the metric
            // methods never see a half-built instance.
            context = newContext;
            tomcat = newTomcat;
        } catch (MisaRiaServerException e) {
            destroyQuietly(newTomcat);
            throw e;
        } catch (Exception e) {
            destroyQuietly(newTomcat);
            throw new MisaRiaServerException("can not start servlet server:" + name + " on port:" + port + " caused by:", e);
        }
    }

    @Override
    public synchronized void beginStop() throws MisaRiaServerException {
        if (tomcat == null) {
            return;
        }
        Tomcat stoppingTomcat = tomcat;
        // The fields are cleared before stop runs. Even if stop throws, the server counts as
        // stopped, and the instance is still remembered for destruction.
        tomcat = null;
        context = null;
        stoppedTomcat = stoppingTomcat;
        try {
            stoppingTomcat.stop();
        } catch (LifecycleException e) {
            throw new MisaRiaServerException("can not stop servlet server:" + name + " on port:" + port + " caused by:", e);
        }
    }

    @Override
    public synchronized void commitStop() throws MisaRiaServerException {
        beginStop();
        destroyStoppedTomcat();
    }

    @Override
    public synchronized void beginStopForce() throws MisaRiaServerException {
        if (tomcat != null) {
            // With no unload delay, the context does not wait for requests in progress, and a zero
            // executor timeout stops the connector's threads without waiting. Both take effect in
            // the stop that commitStop runs.
            if (context instanceof StandardContext) {
                ((StandardContext) context).setUnloadDelay(0);
            }
            tomcat.getConnector().setProperty("executorTerminationTimeoutMillis", "0");
        }
        commitStop();
    }

    private void destroyStoppedTomcat() throws MisaRiaServerException {
        if (stoppedTomcat == null) {
            return;
        }
        // stoppedTomcat is cleared before destroy, so a destroy that fails is not attempted again
        // on the next start.
        Tomcat destroyedTomcat = stoppedTomcat;
        stoppedTomcat = null;
        try {
            destroyedTomcat.destroy();
        } catch (LifecycleException e) {
            throw new MisaRiaServerException("can not stop servlet server:" + name + " on port:" + port + " caused by:", e);
        }
    }

    private static void destroyQuietly(Tomcat failedTomcat) {
        try {
            // stop comes before destroy because the failed instance may have partly started.
            failedTomcat.stop();
            failedTomcat.destroy();
        } catch (LifecycleException | RuntimeException e) {
            // the start failed already, that failure is the one reported
        }
    }

    public boolean isRunning() {
        return tomcat != null;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean isStartOnMainServerInitialize() {
        return startOnMainServerInitialize;
    }

    @Override
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public int getActiveThreads() {
        Executor executor = getExecutor();
        // This ThreadPoolExecutor is Tomcat's own class, imported from org.apache.tomcat, not the
        // one in java.util.concurrent. Any other executor, or none while stopped, reports 0.
        if (executor instanceof ThreadPoolExecutor) {
            return ((ThreadPoolExecutor) executor).getActiveCount();
        }
        return 0;
    }

    @Override
    public int getMaxAvailableThreads() {
        Executor executor = getExecutor();
        if (executor instanceof ThreadPoolExecutor) {
            return ((ThreadPoolExecutor) executor).getMaximumPoolSize();
        }
        // While stopped, or when the executor is of another type, the configured limit is
        // returned.
        return maxThreads;
    }

    @Override
    public int getActiveSessions() {
        // The field is read once into a local, so a concurrent beginStop that clears it cannot
        // cause a NullPointerException between the check and the use; getExecutor does the same.
        Context runningContext = context;
        if (runningContext == null) {
            return 0;
        }
        Manager manager = runningContext.getManager();
        return manager == null ? 0 : manager.getActiveSessions();
    }

    private Executor getExecutor() {
        Tomcat runningTomcat = tomcat;
        if (runningTomcat == null) {
            return null;
        }
        ProtocolHandler protocolHandler = runningTomcat.getConnector().getProtocolHandler();
        return protocolHandler == null ? null : protocolHandler.getExecutor();
    }
}
