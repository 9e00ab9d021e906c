/*
 * Checked exception for the main-server load strategy; it carries a message and, optionally, the
 * cause it wraps.
 */
package com.misaria.command.executor.main.loadstrategy.exception;

public class MisaRiaMainServerLoadStrategyException extends Exception {
    public MisaRiaMainServerLoadStrategyException(String message) {
        super(message);
    }

    public MisaRiaMainServerLoadStrategyException(String message, Throwable e) {
        super(message, e);
    }
}
