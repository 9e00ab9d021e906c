/*
 * Serializable snapshot of a main server's health: an array of per-server thread details plus JVM
 * memory figures and process CPU load, all filled through setters.
 */
package com.misaria.common.healthcheck.main;

import com.misaria.common.enums.entrypoint.MisaRiaCommonEntryPointType;
import java.io.Serializable;

public class MisaRiaCommonMainServerHealthCheckStatusDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the given array itself; null until set.
     */
    private MainServerStatusDetail[] mainServerStatusDetails;
    private long jvmMaxMemory;
    private long jvmTotalMemory;
    private long jvmFreeMemory;
    /**
     * Double, not double: it stays null until set, while the long memory fields read 0.
     */
    private Double jvmProcessCpuLoad;

    public MainServerStatusDetail[] getMainServerStatusDetails() {
        return mainServerStatusDetails;
    }

    public void setMainServerStatusDetails(MainServerStatusDetail[] mainServerStatusDetails) {
        this.mainServerStatusDetails = mainServerStatusDetails;
    }

    public long getJvmMaxMemory() {
        return jvmMaxMemory;
    }

    public void setJvmMaxMemory(long jvmMaxMemory) {
        this.jvmMaxMemory = jvmMaxMemory;
    }

    public long getJvmTotalMemory() {
        return jvmTotalMemory;
    }

    public void setJvmTotalMemory(long jvmTotalMemory) {
        this.jvmTotalMemory = jvmTotalMemory;
    }

    public long getJvmFreeMemory() {
        return jvmFreeMemory;
    }

    public void setJvmFreeMemory(long jvmFreeMemory) {
        this.jvmFreeMemory = jvmFreeMemory;
    }

    public Double getJvmProcessCpuLoad() {
        return jvmProcessCpuLoad;
    }

    public void setJvmProcessCpuLoad(Double jvmProcessCpuLoad) {
        this.jvmProcessCpuLoad = jvmProcessCpuLoad;
    }

    /**
     * Being a non-static inner class, each instance holds a hidden reference to its enclosing
     * snapshot, so it can only be built from one, as snapshot.new MainServerStatusDetail(), and
     * Java serialization writes that enclosing snapshot along with it.
     */
    public class MainServerStatusDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * activeThreads and maxThreads are plain ints set by the caller; nothing here keeps
         * activeThreads at or below maxThreads.
         */
        private int activeThreads;
        private int maxThreads;
        private MisaRiaCommonEntryPointType misaRiaCommonEntryPointType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getActiveThreads() {
            return activeThreads;
        }

        public void setActiveThreads(int activeThreads) {
            this.activeThreads = activeThreads;
        }

        public int getMaxThreads() {
            return maxThreads;
        }

        public void setMaxThreads(int maxThreads) {
            this.maxThreads = maxThreads;
        }

        public MisaRiaCommonEntryPointType getMisaRiaCommonEntryPointType() {
            return misaRiaCommonEntryPointType;
        }

        public void setMisaRiaCommonEntryPointType(MisaRiaCommonEntryPointType misaRiaCommonEntryPointType) {
            this.misaRiaCommonEntryPointType = misaRiaCommonEntryPointType;
        }
    }
}
