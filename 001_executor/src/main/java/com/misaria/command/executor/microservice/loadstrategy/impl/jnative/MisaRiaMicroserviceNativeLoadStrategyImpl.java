/*
 * Builds a native microservice from a configuration class that is loaded by name through the
 * prepared class loader, then wires up and starts its parts. The configuration object is created
 * reflectively with the JLRMC, queue and transmission ports and the output stream. It supplies the
 * logger, serializer, thread pool manager, application container, service processor, three entry
 * points and three native servers, and each of these is registered in the shared system container.
 * The steps run in a fixed order: before hook, logger, serializer, thread pool, containers, entry
 * points, server list, server wiring, transmission server start, after hook. Any failure surfaces
 * as a load strategy exception.
 */
package com.misaria.command.executor.microservice.loadstrategy.impl.jnative;

import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.executor.microservice.loadstrategy.exception.MisaRiaMicroserviceLoadStrategyException;
import com.misaria.command.executor.microservice.loadstrategy.impl.base.MisaRiaBaseMicroserviceLoadStategyImpl;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.util.security.MisaRiaSecurityUtil;
import com.misaria.interfaces.configuration.microservice.jnative.MisaRiaMicroserviceNativeConfiguration;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.manager.threadpool.MisaRiaThreadPoolManager;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.server.exception.MisaRiaServerException;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class MisaRiaMicroserviceNativeLoadStrategyImpl.
 */
public class MisaRiaMicroserviceNativeLoadStrategyImpl extends MisaRiaBaseMicroserviceLoadStategyImpl {
    
    /**
     * Instantiates a new MisaRia microservice native load strategy impl.
     *
     * @param misaRiaMicroserviceServerPortsConfiguration the MisaRia microservice server ports configuration
     */
    public MisaRiaMicroserviceNativeLoadStrategyImpl(MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration){
        super(misaRiaMicroserviceServerPortsConfiguration);
    }

    /* (non-Javadoc)
     * @see com.misaria.command.executor.microservice.loadstrategy.impl.base.MisaRiaBaseMicroserviceLoadStategyImpl#loadConfigurationAndStart(java.lang.ClassLoader, java.io.PrintStream)
     */
    @Override
    protected void loadConfigurationAndStart(ClassLoader classLoader,PrintStream standardOut)
        throws MisaRiaMicroserviceLoadStrategyException {
        MisaRiaMicroserviceNativeConfiguration misaRiaMicroserviceNativeProcessConfiguration = null; 
        
        try{
            // The class is resolved through the loader prepared by the base class, not through
            // this class's own loader.
            Class configurationClass = 
                    classLoader.loadClass("com.misaria.configuration.microservice.impl." +
                    "jnative.MisaRiaMicroserviceNativeProcessConfigurationImpl");
            // The constructor must declare Integer parameters rather than int for this lookup to
            // match; a constructor taking primitive ints would raise NoSuchMethodException.
            Constructor ct = configurationClass.getConstructor(new Class[]{Integer.class,Integer.class,Integer.class,PrintStream.class});
            // The int ports are autoboxed to Integer to fit that constructor; the servlet port is
            // not passed.
            Object[] objects = new Object[]{misaRiaMicroserviceServerPortsConfiguration.getJlrmcPort(),misaRiaMicroserviceServerPortsConfiguration.getQueuePort(),misaRiaMicroserviceServerPortsConfiguration.getTransmissionPort(),standardOut};
            // An instance that does not implement the configuration interface fails here with
            // ClassCastException, which the catch below does not list.
            misaRiaMicroserviceNativeProcessConfiguration = (MisaRiaMicroserviceNativeConfiguration)ct.newInstance(objects);
        }catch(NoSuchMethodException | InstantiationException 
                            | IllegalAccessException
                            | InvocationTargetException 
                            | ClassNotFoundException e){
            // Reflection failures are wrapped together with their cause, including exceptions
            // thrown by the constructor itself, which arrive as InvocationTargetException.
            throw new MisaRiaMicroserviceLoadStrategyException(
                     "can not load microservice configuration class caused by:",e);
        }
        
        try{
            MisaRiaSystemContainer misaRiaSystemContainer =
                    MisaRiaSystemContainer.getInstance();
        
            // The unique string joins a secure random UUID hex string with the current nanoTime
            // value.
            misaRiaSystemContainer.setUniqueString(
                    MisaRiaSecurityUtil.getUUIDSecureRandomHexString() +
                    String.valueOf(System.nanoTime()));
            
            // The before hook runs ahead of every getter call on the configuration.
            misaRiaMicroserviceNativeProcessConfiguration.before();

        
            MisaRiaLogger misaRiaLogger = 
                    misaRiaMicroserviceNativeProcessConfiguration.getMisaRiaLogger();
            // beforeLog is called before the logger is published in the system container.
            misaRiaLogger.beforeLog();
            misaRiaSystemContainer.setMisaRiaLogger(misaRiaLogger);

        
            MisaRiaSerializer misaRiaSerializer = 
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaSerializer();

            misaRiaSystemContainer.setMisaRiaSerializer(misaRiaSerializer);

        
            MisaRiaThreadPoolManager misaRiaThreadPoolManager =
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaThreadPoolManager();
            // The thread pool is started before any of the entry points and servers that are set
            // up below.
            misaRiaThreadPoolManager.start();
            misaRiaSystemContainer.setMisaRiaMicroserviceThreadPoolManager(
                    misaRiaThreadPoolManager);

        
            MisaRiaApplicationContainer misaRiaApplicationContainer =
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaApplicationContainer();
            misaRiaSystemContainer.setMisaRiaApplicationContainer(
                    misaRiaApplicationContainer);
            // The processor receives the same application container instance that was registered
            // just above.
            MisaRiaServiceProcessor misaRiaServiceProcessor = 
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaServiceProcessor();
            misaRiaServiceProcessor.setMisaRiaApplicationContainer(
                    misaRiaApplicationContainer);
            misaRiaSystemContainer.setMisaRiaServiceProcessor(
                    misaRiaServiceProcessor);

            MisaRiaEntryPoint misaRiaRmcEntryPoint = 
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaRmcEntryPoint();
            // The RMC and queue entry points share one service processor; no processor is set here
            // on the transmission entry point.
            misaRiaRmcEntryPoint.setMisaRiaServiceProcessor(
                    misaRiaServiceProcessor);
            // All three entry points are started before any server is given its entry point.
            misaRiaRmcEntryPoint.start();
        
            
            MisaRiaEntryPoint misaRiaTransmissionEntryPoint = 
                    misaRiaMicroserviceNativeProcessConfiguration.getMisaRiaTransmissionEntryPoint();
            misaRiaTransmissionEntryPoint.start();
            
            MisaRiaEntryPoint misaRiaQueueEntryPoint =
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaQueueEntryPoint();
            misaRiaQueueEntryPoint.setMisaRiaServiceProcessor(
                    misaRiaServiceProcessor);
            misaRiaQueueEntryPoint.start();
            // The array holds the entry points in this order: RMC, transmission, queue.
            misaRiaSystemContainer.setMisaRiaMicroserviceEntryPoints(
                    new MisaRiaEntryPoint[]{misaRiaRmcEntryPoint,
                    		misaRiaTransmissionEntryPoint,
                    		misaRiaQueueEntryPoint});
            MisaRiaNativeServer misaRiaRmcServer = 
                    misaRiaMicroserviceNativeProcessConfiguration.
                    getMisaRiaRmcServer();
            
            
            MisaRiaNativeServer misaRiaTransmissionServer =
                    misaRiaMicroserviceNativeProcessConfiguration.getMisaRiaTransmissionServer();
            MisaRiaNativeServer misaRiaQueueServer =
                    misaRiaMicroserviceNativeProcessConfiguration.getMisaRiaQueueServer();
            // The transmission server is always in the list, while the RMC and queue servers join
            // only when they report isStartOnMainServerInitialize. For example, if only the queue
            // server returns true, the array becomes [transmission, queue].
            List<MisaRiaNativeServer> servers = new ArrayList<MisaRiaNativeServer>();
            servers.add(misaRiaTransmissionServer);
            if(misaRiaRmcServer.isStartOnMainServerInitialize()){
                servers.add(misaRiaRmcServer);
            }
            if(misaRiaQueueServer.isStartOnMainServerInitialize()){
                servers.add(misaRiaQueueServer);
            }
            MisaRiaNativeServer[] misaRiaNativeServers = 
                    servers.toArray(new MisaRiaNativeServer[servers.size()]);
            
            misaRiaSystemContainer.setMisaRiaServers(
                    misaRiaNativeServers);
                      
            
            // Each server gets the same class loader and the entry point of its own kind, whether
            // or not it was placed in the server list.
            misaRiaRmcServer.setClassLoader(
                    classLoader);
            misaRiaRmcServer.setMisaRiaEntryPoint(misaRiaRmcEntryPoint);
            
            misaRiaTransmissionServer.setClassLoader(classLoader);
            misaRiaTransmissionServer.setMisaRiaEntryPoint(
                    misaRiaTransmissionEntryPoint);
            
            misaRiaQueueServer.setClassLoader(
                    classLoader);
            misaRiaQueueServer.setMisaRiaEntryPoint(misaRiaQueueEntryPoint);
            
        
            try {
                    // The transmission server is the only server started in this method.
                    misaRiaTransmissionServer.start();
            } catch (MisaRiaServerException e) {
                // The message includes the port. This exception is itself caught by the outer
                // Throwable handler and wrapped once more.
                throw new MisaRiaMicroserviceLoadStrategyException("an error occurred during start single local server listen on port:"+misaRiaTransmissionServer.getPort()+" caused by:",e);
            }
            // All three servers are registered by kind, regardless of their start flags.
            misaRiaSystemContainer.setJrmcMicroserviceNativeServer(misaRiaRmcServer);
            misaRiaSystemContainer.setMicroserviceQueueNativeServer(misaRiaQueueServer);
            misaRiaSystemContainer.setMicroserviceTransmissionNativeServer(misaRiaTransmissionServer);
            // The after hook runs only when every step above has succeeded.
            misaRiaMicroserviceNativeProcessConfiguration.after();
        } catch(Throwable th){
            // Catching Throwable also turns errors and runtime exceptions from any step into this
            // checked exception.
            throw new MisaRiaMicroserviceLoadStrategyException("an error occurred load " +
                    "microservice configuration class caused by:",th);
        }
        
    }
}
