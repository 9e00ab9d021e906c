/*
 * Holds a bounded, in-memory log of events. While started, addEvent files each event under a key
 * of its time text and a zero-padded sequence number, and drops the smallest keys once the limit
 * is passed. getCurrentLog hands out a copy. The started flag is the only gate: events added
 * before start or after stop are discarded.
 */
package com.misaria.impl.manager.eventlog;

import com.misaria.interfaces.manager.eventlog.MisaRiaEventLogManager;
import com.misaria.interfaces.manager.eventlog.entry.MisaRiaEventLogEntry;

import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the last events of the main server and its microservices in memory, keyed by time and sequence number.
 */
public class MisaRiaEventLogManagerImpl implements MisaRiaEventLogManager {

    /**
     * Upper bound on kept entries; with 0 or less, every added event is dropped again at once.
     */
    private final int maxEntries;

    /**
     * Sorted by key string, so pollFirstEntry removes the entry whose key sorts lowest; guarded by
     * the instance monitor.
     */
    private final TreeMap<String, MisaRiaEventLogEntry> entries = new TreeMap<>();

    /**
     * Counter that makes keys unique when two events share the same time text.
     */
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Volatile because start and stop set it without the monitor that addEvent reads it under.
     */
    private volatile boolean started;

    public MisaRiaEventLogManagerImpl(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    @Override
    public void start(PrintStream printStream) {
        // The flag is set before the start event is added, so that event is the first one kept.
        started = true;
        addEvent("main server", "event log started");
    }

    @Override
    public void stop(PrintStream printStream) {
        // The stop event is added while the flag is still true; after the flag clears, further
        // events are discarded.
        addEvent("main server", "event log stopped");
        started = false;
    }

    @Override
    public synchronized void addEvent(final String source, final String message) {
        if (!started) {
            return;
        }
        final String time = LocalDateTime.now().toString();
        // Key example: sequence 7 becomes the suffix #000000000007, so equal time texts still
        // order by sequence.
        entries.put(time + "#" + String.format("%012d", sequence.incrementAndGet()), new MisaRiaEventLogEntry() {
            @Override
            public String getTime() {
                return time;
            }

            @Override
            public String getSource() {
                return source;
            }

            @Override
            public String getMessage() {
                return message;
            }
        });
        // Trims to the limit: with maxEntries 3, a fourth event removes the entry whose key sorts
        // first.
        while (entries.size() > maxEntries) {
            entries.pollFirstEntry();
        }
    }

    @Override
    public synchronized Map<String, MisaRiaEventLogEntry> getCurrentLog() {
        // A copy is returned, so callers can iterate it while new events arrive.
        return new TreeMap<>(entries);
    }
}
