/*
 * Serializable snapshot of one microservice's health: its name and type, active and maximum thread
 * counts for the jrmc, queue and servlet servers, active sessions, JVM memory and CPU figures, and
 * two availability flags. All values are plain fields set and read through accessors; nothing here
 * computes or checks them.
 */
package com.misaria.common.healthcheck.microservice;

import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import java.io.Serializable;

public class MisaRiaCommonMicroserviceHealthCheckStatusDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name is not validated; two snapshots may carry the same name.
     */
    private String name;
    private MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType;
    /**
     * Each active/max pair is independent: a pair never set reads 0 and 0, and nothing here keeps
     * active at or below max, so setting queueActiveThreads to 12 with queueMaxThreads at 10 is
     * accepted.
     */
    private int jrmcActiveThreads;
    private int jrmcMaxThreads;
    private int queueActiveThreads;
    private int queueMaxThreads;
    private int servletActiveThreads;
    private int servletMaxThreads;
    private int activeSessions;
    /**
     * Memory figures are stored as given; no relation such as free not exceeding total, or total
     * not exceeding max, is enforced.
     */
    private long jvmMaxMemory;
    private long jvmTotalMemory;
    private long jvmFreeMemory;
    /**
     * Primitive double, unlike the Double in the main server snapshot, so an unset load reads 0.0
     * and cannot be told apart from a measured zero.
     */
    private double jvmProcessCpuLoad;
    /**
     * available starts false and userAvailableFlag starts true, so a freshly built snapshot
     * reports not available while its user flag is set; the two are kept separately and never
     * combined here.
     */
    private boolean available;
    private boolean userAvailableFlag = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MisaRiaCommonMicroserviceType getMisaRiaCommonMicroserviceType() {
        return misaRiaCommonMicroserviceType;
    }

    public void setMisaRiaCommonMicroserviceType(MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType) {
        this.misaRiaCommonMicroserviceType = misaRiaCommonMicroserviceType;
    }

    public int getJrmcActiveThreads() {
        return jrmcActiveThreads;
    }

    public void setJrmcActiveThreads(int jrmcActiveThreads) {
        this.jrmcActiveThreads = jrmcActiveThreads;
    }

    public int getJrmcMaxThreads() {
        return jrmcMaxThreads;
    }

    public void setJrmcMaxThreads(int jrmcMaxThreads) {
        this.jrmcMaxThreads = jrmcMaxThreads;
    }

    public int getQueueActiveThreads() {
        return queueActiveThreads;
    }

    public void setQueueActiveThreads(int queueActiveThreads) {
        this.queueActiveThreads = queueActiveThreads;
    }

    public int getQueueMaxThreads() {
        return queueMaxThreads;
    }

    public void setQueueMaxThreads(int queueMaxThreads) {
        this.queueMaxThreads = queueMaxThreads;
    }

    public int getServletActiveThreads() {
        return servletActiveThreads;
    }

    public void setServletActiveThreads(int servletActiveThreads) {
        this.servletActiveThreads = servletActiveThreads;
    }

    public int getServletMaxThreads() {
        return servletMaxThreads;
    }

    public void setServletMaxThreads(int servletMaxThreads) {
        this.servletMaxThreads = servletMaxThreads;
    }

    public int getActiveSessions() {
        return activeSessions;
    }

    public void setActiveSessions(int activeSessions) {
        this.activeSessions = activeSessions;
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

    public double getJvmProcessCpuLoad() {
        return jvmProcessCpuLoad;
    }

    public void setJvmProcessCpuLoad(double jvmProcessCpuLoad) {
        this.jvmProcessCpuLoad = jvmProcessCpuLoad;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isUserAvailableFlag() {
        return userAvailableFlag;
    }

    public void setUserAvailableFlag(boolean userAvailableFlag) {
        this.userAvailableFlag = userAvailableFlag;
    }
}
