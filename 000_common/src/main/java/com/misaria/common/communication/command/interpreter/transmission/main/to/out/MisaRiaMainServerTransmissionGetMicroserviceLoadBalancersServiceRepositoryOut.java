/*
 * Carries a two-level map whose innermost values are linked lists of
 * MisaRiaCommonBalancerConnectionToServerConfiguration objects, stored and returned as one nested
 * structure.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.LinkedList;
import java.util.Map;

public class MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Reading a list takes two lookups, repositoryMap.get(a).get(b); with standard maps either get
     * returns null for an absent key, so the outer result needs a null check before the second
     * call.
     */
    private Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> repositoryMap;

    public MisaRiaMainServerTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut() {
    }

    public Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> getRepositoryMap() {
        return repositoryMap;
    }

    public void setRepositoryMap(Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> repositoryMap) {
        this.repositoryMap = repositoryMap;
    }

}
