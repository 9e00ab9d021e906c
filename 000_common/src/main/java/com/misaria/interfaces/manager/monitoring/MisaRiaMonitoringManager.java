/*
 * Contract for the monitoring component. Start and stop report through the given print stream,
 * stop may fail with the monitoring exception, and the environment state comes back as a map from
 * string keys to values.
 */
package com.misaria.interfaces.manager.monitoring;

import com.misaria.interfaces.manager.monitoring.exception.MisaRiaMonitoringManagerException;
import java.io.PrintStream;
import java.util.Map;

public interface MisaRiaMonitoringManager {

    void start(PrintStream printStream);

    void stop(PrintStream printStream) throws MisaRiaMonitoringManagerException;

    Map<String, Object> getAllEnvironmentState();
}
