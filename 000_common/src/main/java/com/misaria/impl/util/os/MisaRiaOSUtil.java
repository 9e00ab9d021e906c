package com.misaria.impl.util.os;

import com.misaria.impl.util.os.exception.MisaRiaOSUtilException;

public final class MisaRiaOSUtil {

    private static final long TERMINATE_GRACE_TIME_IN_MILLIS = 3000L;

    private MisaRiaOSUtil() {
    }

    public static String getSystemProcessId() {
        return String.valueOf(ProcessHandle.current().pid());
    }

    /**
     * Waits a short grace time, so that a System.exit running in parallel can finish its shutdown
     * hooks, and then halts this process without running them again.
     */
    public static void terminateThisProcess() throws MisaRiaOSUtilException {
        try {
            Thread.sleep(TERMINATE_GRACE_TIME_IN_MILLIS);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new MisaRiaOSUtilException("terminating process:" + getSystemProcessId() + " has been interrupted", ex);
        }
        Runtime.getRuntime().halt(0);
    }
}
