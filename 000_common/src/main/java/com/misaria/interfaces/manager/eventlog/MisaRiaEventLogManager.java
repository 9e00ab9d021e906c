/*
 * Event log with start and stop methods that report to a stream. addEvent records a source and a
 * message, and getCurrentLog returns the entries in a map keyed by string.
 */
package com.misaria.interfaces.manager.eventlog;

import com.misaria.interfaces.manager.eventlog.entry.MisaRiaEventLogEntry;
import com.misaria.interfaces.manager.eventlog.exception.MisaRiaEventLogManagerException;
import java.io.PrintStream;
import java.util.Map;

public interface MisaRiaEventLogManager {

    void start(PrintStream printStream) throws MisaRiaEventLogManagerException;

    void stop(PrintStream printStream) throws MisaRiaEventLogManagerException;

    Map<String, MisaRiaEventLogEntry> getCurrentLog();

    void addEvent(String source, String message);
}
