/*
 * Reply carrying a two-level repository map of balancer connection configurations together with
 * the inherited correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

import java.util.LinkedList;
import java.util.Map;

public class MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * The outer key maps to an inner map, whose key maps to an ordered LinkedList of connection
     * configurations. For example, repositoryMap.get(a).get(b) yields the list for keys a and b. A
     * missing outer key makes the first get return null, so chaining needs a null check. Every map
     * used must be serializable.
     */
    private Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> repositoryMap;

    public MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryOut() {
    }

    public Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> getRepositoryMap() {
        return repositoryMap;
    }

    public void setRepositoryMap(Map<String, Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>>> repositoryMap) {
        this.repositoryMap = repositoryMap;
    }

}
