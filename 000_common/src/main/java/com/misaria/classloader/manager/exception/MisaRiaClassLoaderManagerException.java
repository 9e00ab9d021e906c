/*
 * Checked failure of class-loader setup; the two-argument constructor keeps the underlying
 * exception as its cause for stack traces.
 */
package com.misaria.classloader.manager.exception;

public class MisaRiaClassLoaderManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public MisaRiaClassLoaderManagerException(String message) {
        super(message);
    }

    public MisaRiaClassLoaderManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
