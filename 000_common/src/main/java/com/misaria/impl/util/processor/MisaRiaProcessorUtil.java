package com.misaria.impl.util.processor;

import com.misaria.impl.util.processor.exception.MisaRiaProcessorUtilException;

import java.lang.management.ManagementFactory;

public final class MisaRiaProcessorUtil {

    private MisaRiaProcessorUtil() {
    }

    /**
     * Recent CPU load of this JVM process, from 0.0 to 1.0 (negative if not yet available).
     */
    public static Double getProcessCpuLoad() throws MisaRiaProcessorUtilException {
        java.lang.management.OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        if (!(operatingSystemMXBean instanceof com.sun.management.OperatingSystemMXBean)) {
            throw new MisaRiaProcessorUtilException("process cpu load is not available on this JVM");
        }
        return ((com.sun.management.OperatingSystemMXBean) operatingSystemMXBean).getProcessCpuLoad();
    }

    /**
     * Recent CPU load of the whole system, from 0.0 to 1.0 (negative if not yet available), or
     * null when this JVM does not report it.
     */
    public static Double getSystemCpuLoad() {
        java.lang.management.OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        if (!(operatingSystemMXBean instanceof com.sun.management.OperatingSystemMXBean)) {
            return null;
        }
        return ((com.sun.management.OperatingSystemMXBean) operatingSystemMXBean).getCpuLoad();
    }
}
