/*
 * Reply type adding no fields. Only the inherited correctlyExecuted flag travels with it, so its
 * class identifies it.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

public class MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMicroserviceTransmissionStopRegisteredResourcesOut() {
    }

}
