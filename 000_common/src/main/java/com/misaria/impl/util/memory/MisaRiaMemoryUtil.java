/*
 * Reads the operating system's free and total physical memory in bytes through the platform
 * OperatingSystemMXBean. Both public methods go through a single private lookup. That lookup needs
 * the com.sun.management extension of the bean and throws MisaRiaMemoryUtilException when the
 * running JVM does not supply it.
 */
package com.misaria.impl.util.memory;

import com.misaria.impl.util.memory.exception.MisaRiaMemoryUtilException;

import java.lang.management.ManagementFactory;

public final class MisaRiaMemoryUtil {

    private MisaRiaMemoryUtil() {
    }

    /**
     * Free physical memory of the operating system in bytes.
     */
    public static Long getFreeOSMemory() throws MisaRiaMemoryUtilException {
        return getOperatingSystemMXBean().getFreeMemorySize();
    }

    /**
     * Total physical memory of the operating system in bytes.
     */
    public static Long getTotalOSMemory() throws MisaRiaMemoryUtilException {
        return getOperatingSystemMXBean().getTotalMemorySize();
    }

    private static com.sun.management.OperatingSystemMXBean getOperatingSystemMXBean() throws MisaRiaMemoryUtilException {
        java.lang.management.OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        // The java.lang.management interface has no memory sizes; only the com.sun.management
        // subtype offers getFreeMemorySize and getTotalMemorySize, whose long results are boxed
        // into non-null Long values.
        if (!(operatingSystemMXBean instanceof com.sun.management.OperatingSystemMXBean)) {
            throw new MisaRiaMemoryUtilException("os memory information is not available on this JVM");
        }
        return (com.sun.management.OperatingSystemMXBean) operatingSystemMXBean;
    }
}
