/*
 * Process-wide holder for the main server configuration: one instance is created at class
 * initialization and returned by getInstance, and its volatile field lets a configuration set by
 * one thread be seen by other threads on their next read.
 */
package com.misaria.common.container.main;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;

/**
 * Holds the main server configuration of this process.
 */
public final class MisaRiaMainServerContainer {

    private static final MisaRiaMainServerContainer INSTANCE = new MisaRiaMainServerContainer();

    /**
     * Null until setMisaRiaMainServerConfiguration runs.
     */
    private volatile MisaRiaMainServerConfiguration misaRiaMainServerConfiguration;

    private MisaRiaMainServerContainer() {
    }

    public static MisaRiaMainServerContainer getInstance() {
        return INSTANCE;
    }

    public MisaRiaMainServerConfiguration getMisaRiaMainServerConfiguration() {
        return misaRiaMainServerConfiguration;
    }

    public void setMisaRiaMainServerConfiguration(MisaRiaMainServerConfiguration misaRiaMainServerConfiguration) {
        this.misaRiaMainServerConfiguration = misaRiaMainServerConfiguration;
    }
}
