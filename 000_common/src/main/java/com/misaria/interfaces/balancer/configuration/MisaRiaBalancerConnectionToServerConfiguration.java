/*
 * Read-only view of how a balancer connects to one server: its address, four ports, connect and
 * read timeouts in milliseconds, an availability check script, and socket options and buffer
 * sizes.
 */
package com.misaria.interfaces.balancer.configuration;

public interface MisaRiaBalancerConnectionToServerConfiguration {

    String getAddress();

    int getJlrmcPort();

    int getQueuePort();

    int getTransmissionPort();

    int getInformationPort();

    int getConnectionTimeoutInMilliseconds();

    int getReadTimeoutInMilliseconds();

    String getCheckAvailableScript();

    boolean isKeepAlive();

    boolean isOOBInline();

    boolean isTcpNoDelay();

    boolean isReuseAddress();

    int getSendBufferSize();

    int getReceiveBufferSize();

    int getSoLinger();

    int getTrafficClass();
}
