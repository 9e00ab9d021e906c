package com.misaria.common.configuration.main.microservicesportrange;

import java.io.Serializable;

/**
 * Inclusive range of ports the main server may give to its microservice processes.
 */
public class MisaRiaMainServerMicroservicesPortRangeConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private int firstPort;

    private int lastPort;

    public int getFirstPort() {
        return firstPort;
    }

    public void setFirstPort(int firstPort) {
        this.firstPort = firstPort;
    }

    public int getLastPort() {
        return lastPort;
    }

    public void setLastPort(int lastPort) {
        this.lastPort = lastPort;
    }
}
