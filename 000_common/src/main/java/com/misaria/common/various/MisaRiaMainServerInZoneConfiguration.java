/*
 * Serializable value object for a peer main server, holding a name, an IP string and four int
 * ports. Equality and hashing use all six fields. Two instances with identical settings therefore
 * compare equal and collapse into one entry in hash sets, while a change to any port makes them
 * differ.
 */
package com.misaria.common.various;

import java.io.Serializable;
import java.util.Objects;

/**
 * One main server of the same zone, as seen by its peers.
 */
public class MisaRiaMainServerInZoneConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String ip;

    private int jlrmcPort;

    private int queuePort;

    private int transmissionPort;

    private int informationPort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getJlrmcPort() {
        return jlrmcPort;
    }

    public void setJlrmcPort(int jlrmcPort) {
        this.jlrmcPort = jlrmcPort;
    }

    public int getQueuePort() {
        return queuePort;
    }

    public void setQueuePort(int queuePort) {
        this.queuePort = queuePort;
    }

    public int getTransmissionPort() {
        return transmissionPort;
    }

    public void setTransmissionPort(int transmissionPort) {
        this.transmissionPort = transmissionPort;
    }

    public int getInformationPort() {
        return informationPort;
    }

    public void setInformationPort(int informationPort) {
        this.informationPort = informationPort;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MisaRiaMainServerInZoneConfiguration other = (MisaRiaMainServerInZoneConfiguration) object;
        // Ports are compared as ints first, then name and ip through Objects.equals, so two null
        // names count as equal.
        return jlrmcPort == other.jlrmcPort && queuePort == other.queuePort
                && transmissionPort == other.transmissionPort && informationPort == other.informationPort
                && Objects.equals(name, other.name) && Objects.equals(ip, other.ip);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, which keeps equal objects hashing alike; changing a
        // field after the object is inserted into a hash set changes its bucket.
        return Objects.hash(name, ip, jlrmcPort, queuePort, transmissionPort, informationPort);
    }

    @Override
    public String toString() {
        return "MisaRiaMainServerInZoneConfiguration{name=" + name + ", ip=" + ip + ", jlrmcPort=" + jlrmcPort
                + ", queuePort=" + queuePort + ", transmissionPort=" + transmissionPort
                + ", informationPort=" + informationPort + "}";
    }
}
