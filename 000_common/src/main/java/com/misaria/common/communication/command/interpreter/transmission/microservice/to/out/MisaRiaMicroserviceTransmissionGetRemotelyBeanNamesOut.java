/*
 * Reply carrying a set of bean names together with the inherited correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

import java.util.Set;

public class MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Being a Set, it holds each name at most once. The setter keeps the caller's set object, so
     * its implementation decides ordering and must be serializable.
     */
    private Set<String> remoteBeanNamesSet;

    public MisaRiaMicroserviceTransmissionGetRemotelyBeanNamesOut() {
    }

    public Set<String> getRemoteBeanNamesSet() {
        return remoteBeanNamesSet;
    }

    public void setRemoteBeanNamesSet(Set<String> remoteBeanNamesSet) {
        this.remoteBeanNamesSet = remoteBeanNamesSet;
    }

}
