/*
 * Immutable holder for a microservice's two service ports, one per port set, and its JVM options,
 * as built by the process manager.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;

public class MisaRiaJVMProcessConfigurationImpl implements MisaRiaJVMProcessConfiguration {

    /**
     * Service port of the microservice's primary port set.
     */
    private final int primaryPort;

    /**
     * Service port of the secondary port set, which is three above the primary one.
     */
    private final int secondaryPort;

    /**
     * JVM options text from the microservice configuration; null when no configuration was read.
     */
    private final String jvmOptions;

    public MisaRiaJVMProcessConfigurationImpl(int primaryPort, int secondaryPort, String jvmOptions) {
        this.primaryPort = primaryPort;
        this.secondaryPort = secondaryPort;
        this.jvmOptions = jvmOptions;
    }

    @Override
    public int getPrimaryPort() {
        return primaryPort;
    }

    @Override
    public int getSecondaryPort() {
        return secondaryPort;
    }

    @Override
    public String getJvmOptions() {
        return jvmOptions;
    }
}
