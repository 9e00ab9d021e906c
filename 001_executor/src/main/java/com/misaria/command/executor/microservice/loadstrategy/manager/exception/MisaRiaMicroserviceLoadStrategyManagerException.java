package com.misaria.command.executor.microservice.loadstrategy.manager.exception;

/**
 * microservice load strategy manager exception
 */
public class MisaRiaMicroserviceLoadStrategyManagerException extends Exception {

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice exception
     */
    public MisaRiaMicroserviceLoadStrategyManagerException() {
        // Checked exception, so callers of the manager must catch or declare it. This form has
        // neither message nor cause.
        super();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice exception
     *
     * @param message on throwable of exception
     */
    public MisaRiaMicroserviceLoadStrategyManagerException(final String message) {
        super(message);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice exception
     *
     * @param message   on throwable of exception
     * @param throwable for exception exception
     */
    public MisaRiaMicroserviceLoadStrategyManagerException(final String message, final Throwable throwable) {
        // Form used by the manager to keep the load strategy exception as its cause.
        super(message, throwable);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice exception
     *
     * @param throwable for exception exception
     */
    public MisaRiaMicroserviceLoadStrategyManagerException(final Throwable throwable) {
        // Throwable derives the message from the cause's toString(), or leaves it null when the
        // cause is null.
        super(throwable);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Misaria microservice exception
     *
     * @param message            on throwable of exception
     * @param throwable          for exception exception
     * @param enableSuppression  true if enable suppression
     * @param writableStackTrace true if enable writable stack trace
     */
    public MisaRiaMicroserviceLoadStrategyManagerException(final String message, final Throwable throwable, final boolean enableSuppression, final boolean writableStackTrace) {
        // With enableSuppression false, added suppressed exceptions are discarded. With
        // writableStackTrace false, no stack trace is recorded.
        super(message, throwable, enableSuppression, writableStackTrace);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

}
