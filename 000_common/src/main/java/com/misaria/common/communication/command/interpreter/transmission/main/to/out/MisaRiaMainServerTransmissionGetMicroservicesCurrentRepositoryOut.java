/*
 * Serializable reply mapping string keys to ordered lists of
 * MisaRiaCommonBalancerConnectionToServerConfiguration entries, alongside the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.LinkedList;
import java.util.Map;

public class MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Values are declared as LinkedList rather than List, so callers must supply that concrete
     * class; it keeps insertion order, so element order reaches the receiver unchanged.
     */
    private Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> misaRiaCommonMicroserviceRepositoryConnectionDetailsMap;

    public MisaRiaMainServerTransmissionGetMicroservicesCurrentRepositoryOut() {
    }

    public Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> getMisaRiaCommonMicroserviceRepositoryConnectionDetailsMap() {
        return misaRiaCommonMicroserviceRepositoryConnectionDetailsMap;
    }

    /**
     * Stored by reference; the map implementation and the list elements must be serializable, or
     * writing the reply throws NotSerializableException.
     */
    public void setMisaRiaCommonMicroserviceRepositoryConnectionDetailsMap(Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> misaRiaCommonMicroserviceRepositoryConnectionDetailsMap) {
        this.misaRiaCommonMicroserviceRepositoryConnectionDetailsMap = misaRiaCommonMicroserviceRepositoryConnectionDetailsMap;
    }

}
