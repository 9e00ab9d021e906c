/*
 * Request carrying an array of main-server-in-zone configurations next to the inherited
 * doOperation flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;

public class MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the caller's array reference and the getter hands back that same
     * reference. Writing into the array after setting it therefore changes this request. Null and
     * zero-length arrays are both accepted, and each element must be serializable for the request
     * to be written.
     */
    private MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations;

    public MisaRiaMicroserviceTransmissionUpdateMainServerInZoneConfigurationsOnSystemContainerIn() {
    }

    public MisaRiaMainServerInZoneConfiguration[] getMisaRiaMainServerInZoneConfigurations() {
        return misaRiaMainServerInZoneConfigurations;
    }

    public void setMisaRiaMainServerInZoneConfigurations(MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations) {
        this.misaRiaMainServerInZoneConfigurations = misaRiaMainServerInZoneConfigurations;
    }

}
