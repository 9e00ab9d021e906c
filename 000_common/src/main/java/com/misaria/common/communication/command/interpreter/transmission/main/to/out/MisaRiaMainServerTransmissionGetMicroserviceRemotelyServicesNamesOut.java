/*
 * Serializable reply holding a set of strings plus the summary inherited from the base class; the
 * set is null until the setter runs.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.Set;

public class MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    private Set<String> microserviceRemotelyServicesNames;

    public MisaRiaMainServerTransmissionGetMicroserviceRemotelyServicesNamesOut() {
    }

    public Set<String> getMicroserviceRemotelyServicesNames() {
        return microserviceRemotelyServicesNames;
    }

    /**
     * Keeps the given set by reference, not a copy; its implementation must be serializable or
     * writing the reply fails.
     */
    public void setMicroserviceRemotelyServicesNames(Set<String> microserviceRemotelyServicesNames) {
        this.microserviceRemotelyServicesNames = microserviceRemotelyServicesNames;
    }

}
