/*
 * One event log record: its time as a string, its source and its message.
 */
package com.misaria.interfaces.manager.eventlog.entry;

public interface MisaRiaEventLogEntry {

    String getTime();

    String getSource();

    String getMessage();
}
