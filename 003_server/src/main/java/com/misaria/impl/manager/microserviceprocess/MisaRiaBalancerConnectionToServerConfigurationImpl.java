/*
 * Immutable connection settings for reaching one server that offers a microservice. The process
 * manager builds one for this main server and one for each peer. The address, the four ports and
 * one timeout come from the constructor. The remaining getters return fixed values: false for each
 * socket flag, 0 for the buffer sizes, linger and traffic class, and null for the availability
 * check script.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;

/**
 * A connection to a main server that offers a microservice: its address and ports, one timeout for connecting and
 * reading; the other socket options keep their defaults.
 */
public class MisaRiaBalancerConnectionToServerConfigurationImpl implements MisaRiaBalancerConnectionToServerConfiguration {

    /**
     * Host name or IP to connect to; the process manager passes the loopback address for this main
     * server and the peer's IP for others.
     */
    private final String address;

    private final int jlrmcPort;

    /**
     * The process manager passes 0 here for this main server's own entry.
     */
    private final int queuePort;

    private final int transmissionPort;

    private final int informationPort;

    /**
     * Single value answered for both the connection timeout and the read timeout.
     */
    private final int timeoutInMilliseconds;

    public MisaRiaBalancerConnectionToServerConfigurationImpl(String address, int jlrmcPort, int queuePort, int transmissionPort,
                                                              int informationPort, int timeoutInMilliseconds) {
        this.address = address;
        this.jlrmcPort = jlrmcPort;
        this.queuePort = queuePort;
        this.transmissionPort = transmissionPort;
        this.informationPort = informationPort;
        this.timeoutInMilliseconds = timeoutInMilliseconds;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public int getJlrmcPort() {
        return jlrmcPort;
    }

    @Override
    public int getQueuePort() {
        return queuePort;
    }

    @Override
    public int getTransmissionPort() {
        return transmissionPort;
    }

    @Override
    public int getInformationPort() {
        return informationPort;
    }

    /**
     * Same value as the read timeout: both getters return timeoutInMilliseconds.
     */
    @Override
    public int getConnectionTimeoutInMilliseconds() {
        return timeoutInMilliseconds;
    }

    @Override
    public int getReadTimeoutInMilliseconds() {
        return timeoutInMilliseconds;
    }

    /**
     * No check script is configured for these connections.
     */
    @Override
    public String getCheckAvailableScript() {
        return null;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public boolean isOOBInline() {
        return false;
    }

    @Override
    public boolean isTcpNoDelay() {
        return false;
    }

    @Override
    public boolean isReuseAddress() {
        return false;
    }

    @Override
    public int getSendBufferSize() {
        return 0;
    }

    @Override
    public int getReceiveBufferSize() {
        return 0;
    }

    @Override
    public int getSoLinger() {
        return 0;
    }

    @Override
    public int getTrafficClass() {
        return 0;
    }
}
