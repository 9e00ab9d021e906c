/*
 * Runs a plain TCP listener whose accept loop, on a daemon thread, passes each connection to a
 * bounded pool that calls the entry point and then closes the socket. start, beginStop, commitStop
 * and beginStopForce are synchronized and share serverSocket and threadPoolExecutor, and a
 * non-null serverSocket marks the server as running. beginStop only closes the listener, which
 * ends the accept loop. commitStop also shuts the pool down and lets running handlers finish,
 * while beginStopForce interrupts them. The class loader and entry point can be replaced at any
 * time, and each connection reads the current ones when it is handled.
 */
package com.misaria.impl.server.jnative;

import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A TCP server on one port with a bounded thread pool: every accepted connection is handed to its entry point while
 * that is started, else it is closed unanswered.
 * A start while it is running does nothing; after a stop it can be started again.
 */
public class MisaRiaNativeServerImpl implements MisaRiaNativeServer {

    private final String name;

    private final MisaRiaEntryPointType misaRiaEntryPointType;

    private final String host;

    private final int port;

    private final int maxThreads;

    private final boolean startOnMainServerInitialize;

    /**
     * Counts connections currently inside handle; it is decremented in the finally block, so it
     * returns to zero even when a handler throws.
     */
    private final AtomicInteger activeThreads = new AtomicInteger();

    /**
     * When null, a handler thread keeps whatever context class loader the pool thread already has.
     */
    private volatile ClassLoader classLoader;

    private volatile MisaRiaBaseSocketEntryPointImpl misaRiaEntryPoint;

    private volatile ServerSocket serverSocket;

    private volatile ThreadPoolExecutor threadPoolExecutor;

    public MisaRiaNativeServerImpl(String name, MisaRiaEntryPointType misaRiaEntryPointType, String host, int port, int maxThreads,
                                   boolean startOnMainServerInitialize, MisaRiaEntryPoint misaRiaEntryPoint) {
        this.name = name;
        this.misaRiaEntryPointType = misaRiaEntryPointType;
        this.host = host;
        this.port = port;
        this.maxThreads = maxThreads;
        this.startOnMainServerInitialize = startOnMainServerInitialize;
        // The cast throws ClassCastException at construction unless the entry point is a
        // MisaRiaBaseSocketEntryPointImpl, because handle needs its isStarted and
        // handleConnection.
        this.misaRiaEntryPoint = (MisaRiaBaseSocketEntryPointImpl) misaRiaEntryPoint;
    }

    @Override
    public synchronized void start() throws MisaRiaServerException {
        if (serverSocket != null) {
            return;
        }
        final ServerSocket newServerSocket;
        try {
            newServerSocket = new ServerSocket();
            // Set before bind, so a restart soon after a stop can bind the port again while old
            // connections are still in TIME_WAIT.
            newServerSocket.setReuseAddress(true);
            newServerSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (IOException e) {
            throw new MisaRiaServerException("can not start server:" + name + " on port:" + port + " caused by:", e);
        }
        // A SynchronousQueue holds no tasks. With maxThreads 4, a fifth simultaneous connection is
        // not queued: CallerRunsPolicy runs it on the accept thread, which accepts nothing more
        // until that handler returns. Threads above the single core thread end after 60 idle
        // seconds.
        final ThreadPoolExecutor newThreadPoolExecutor = new ThreadPoolExecutor(1, maxThreads, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new ThreadPoolExecutor.CallerRunsPolicy());
        // The fields are assigned only after bind succeeded, so a failed start leaves the server
        // stopped and a later start simply tries again.
        serverSocket = newServerSocket;
        threadPoolExecutor = newThreadPoolExecutor;
        // The loop receives this socket and this pool as arguments instead of reading the fields.
        // After a stop and a new start, the old loop therefore sees only its own closed socket and
        // exits.
        Thread acceptThread = new Thread(() -> accept(newServerSocket, newThreadPoolExecutor), name + "-accept");
        // A daemon thread, so the accept loop alone never keeps the JVM alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    private void accept(ServerSocket acceptingServerSocket, ExecutorService executorService) {
        // accept blocks. Closing the socket from beginStop makes it throw, and that IOException is
        // what ends the loop.
        while (!acceptingServerSocket.isClosed()) {
            final Socket socket;
            try {
                socket = acceptingServerSocket.accept();
            } catch (IOException e) {
                return;
            }
            try {
                executorService.execute(() -> handle(socket));
            } catch (RuntimeException e) {
                closeQuietly(socket);
            }
        }
    }

    private void handle(Socket socket) {
        activeThreads.incrementAndGet();
        try {
            // Set for every connection because pool threads are reused and the loader may have
            // changed since the thread last ran.
            if (classLoader != null) {
                Thread.currentThread().setContextClassLoader(classLoader);
            }
            // An entry point that is not started gets no bytes. The finally block closes the
            // socket, so the client sees the connection end without a reply.
            if (misaRiaEntryPoint.isStarted()) {
                misaRiaEntryPoint.handleConnection(socket);
            }
        } catch (Throwable e) {
            System.err.println("server:" + name + " could not handle a connection caused by:" + e);
        } finally {
            closeQuietly(socket);
            activeThreads.decrementAndGet();
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // the connection is gone already
        }
    }

    @Override
    public synchronized void beginStop() throws MisaRiaServerException {
        // Returns at once when already stopped, so commitStop and beginStopForce can call it first
        // in any state.
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            throw new MisaRiaServerException("can not stop server:" + name + " on port:" + port + " caused by:", e);
        } finally {
            // Cleared in finally, so the server counts as stopped and can be started again even if
            // close threw.
            serverSocket = null;
        }
    }

    @Override
    public synchronized void commitStop() throws MisaRiaServerException {
        beginStop();
        if (threadPoolExecutor != null) {
            // shutdown lets handlers that are already running complete, and dropping the reference
            // makes the next start build a fresh pool.
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
        }
    }

    @Override
    public synchronized void beginStopForce() throws MisaRiaServerException {
        beginStop();
        if (threadPoolExecutor != null) {
            // shutdownNow interrupts running handlers. Each interrupted handler still closes its
            // socket and decrements the counter in handle's finally block.
            threadPoolExecutor.shutdownNow();
            threadPoolExecutor = null;
        }
    }

    public boolean isRunning() {
        return serverSocket != null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public MisaRiaEntryPointType getMisaRiaEntryPointType() {
        return misaRiaEntryPointType;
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
    public void setMisaRiaEntryPoint(MisaRiaEntryPoint misaRiaEntryPoint) {
        this.misaRiaEntryPoint = (MisaRiaBaseSocketEntryPointImpl) misaRiaEntryPoint;
    }

    @Override
    public int getActiveThreads() {
        return activeThreads.get();
    }

    @Override
    public int getMaxAvailableThreads() {
        // Returns the configured ceiling, not a live count, whether or not the server runs.
        return maxThreads;
    }
}
