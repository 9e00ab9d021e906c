/*
 * Carries one MisaRiaMicroserviceConfiguration object, with a setter and getter that store and
 * return the same instance unchanged.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;

public class MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null and holds whatever object is set, including null; no copy is made.
     */
    private MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration;

    public MisaRiaMainServerTransmissionGetMicroserviceConfigurationOut() {
    }

    public MisaRiaMicroserviceConfiguration getMisaRiaMicroserviceConfiguration() {
        return misaRiaMicroserviceConfiguration;
    }

    public void setMisaRiaMicroserviceConfiguration(MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration) {
        this.misaRiaMicroserviceConfiguration = misaRiaMicroserviceConfiguration;
    }

}
