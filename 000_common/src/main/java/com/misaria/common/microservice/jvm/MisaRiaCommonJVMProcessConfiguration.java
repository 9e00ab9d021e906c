/*
 * Serializable settings for a JVM process: two port numbers and one string of JVM options. The
 * ports are primitives, so they read 0 until set, while the options string stays null.
 */
package com.misaria.common.microservice.jvm;

import java.io.Serializable;

public class MisaRiaCommonJVMProcessConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private int primaryPort;
    private int secondaryPort;
    private String jvmOptions;

    public int getPrimaryPort() {
        return primaryPort;
    }

    public void setPrimaryPort(int primaryPort) {
        this.primaryPort = primaryPort;
    }

    public int getSecondaryPort() {
        return secondaryPort;
    }

    public void setSecondaryPort(int secondaryPort) {
        this.secondaryPort = secondaryPort;
    }

    public String getJvmOptions() {
        return jvmOptions;
    }

    public void setJvmOptions(String jvmOptions) {
        this.jvmOptions = jvmOptions;
    }
}
