package com.misaria.command.executor.main.loadstrategy.manager.exception;

/**
 * The Class MisaRiaMainServerLoadStrategyManagerException.
 */
public class MisaRiaMainServerLoadStrategyManagerException extends Exception {

    /**
     * Instantiates a new MisaRia main server load strategy manager exception.
     *
     * @param message the message
     */
    public MisaRiaMainServerLoadStrategyManagerException(String message){
        // Used when only a message is known and there is no underlying exception to chain.
        super(message);
    }

    /**
     * Instantiates a new MisaRia main server load strategy manager exception.
     *
     * @param message the message
     * @param e the e
     */
    public MisaRiaMainServerLoadStrategyManagerException(String message, Throwable e){
        // Keeps the original failure as the cause so its stack trace is reported too.
        super(message,e);
    }
}
