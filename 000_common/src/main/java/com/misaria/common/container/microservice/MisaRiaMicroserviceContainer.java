/*
 * Process-wide holder for the running microservice's configuration: the single instance is built
 * during class initialization, the private constructor blocks other instances, and the volatile
 * field makes a configuration set by one thread visible to readers in other threads.
 */
package com.misaria.common.container.microservice;

import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;

/**
 * Holds the configuration of the microservice this process runs.
 */
public final class MisaRiaMicroserviceContainer {

    private static final MisaRiaMicroserviceContainer INSTANCE = new MisaRiaMicroserviceContainer();

    /**
     * Null until set; volatile covers the reference, not later changes inside the configuration.
     */
    private volatile MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration;

    private MisaRiaMicroserviceContainer() {
    }

    public static MisaRiaMicroserviceContainer getInstance() {
        return INSTANCE;
    }

    public MisaRiaMicroserviceConfiguration getMisaRiaMicroserviceConfiguration() {
        return misaRiaMicroserviceConfiguration;
    }

    public void setMisaRiaMicroserviceConfiguration(MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration) {
        this.misaRiaMicroserviceConfiguration = misaRiaMicroserviceConfiguration;
    }
}
