/*
 * Checked exception the summary utility throws when the server array, or one of its entries, is
 * null.
 */
package com.misaria.impl.util.summary.exception;

public class MisaRiaSummaryUtilException extends Exception {

    public MisaRiaSummaryUtilException(String message) {
        super(message);
    }

    public MisaRiaSummaryUtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
