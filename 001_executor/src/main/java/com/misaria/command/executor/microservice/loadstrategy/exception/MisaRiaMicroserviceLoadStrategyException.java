package com.misaria.command.executor.microservice.loadstrategy.exception;

/**
 * The Class MisaRiaMicroserviceLoadStrategyException.
 */
public class MisaRiaMicroserviceLoadStrategyException extends Exception {
    
    /**
     * Instantiates a new MisaRia microservice load strategy exception.
     *
     * @param message the message
     */
    public MisaRiaMicroserviceLoadStrategyException(String message){
        // Thrown when a microservice load step fails and there is no lower exception to chain.
        super(message);
    }
    
    /**
     * Instantiates a new MisaRia microservice load strategy exception.
     *
     * @param message the message
     * @param e the e
     */
    public MisaRiaMicroserviceLoadStrategyException(String message,Throwable e){
        // Used to wrap class loader, reflection and startup failures, keeping the original as the
        // cause.
        super(message,e);
    }
}
