/*
 * Loads and stops an application, writing progress to the given stream, and reports the names of
 * beans exposed remotely. All three methods may throw MisaRiaApplicationContainerException.
 */
package com.misaria.interfaces.container.application;

import com.misaria.interfaces.container.application.exception.MisaRiaApplicationContainerException;
import java.io.PrintStream;
import java.util.Set;

public interface MisaRiaApplicationContainer {

    void load(PrintStream printStream) throws MisaRiaApplicationContainerException;

    void stop() throws MisaRiaApplicationContainerException;

    Set<String> getRemotelyBeanNameSet() throws MisaRiaApplicationContainerException;
}
