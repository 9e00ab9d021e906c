/*
 * Field-less reply. An instance holds just the correctlyExecuted flag from the base output class.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

public class MisaRiaMicroserviceTransmissionStartServersOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMicroserviceTransmissionStartServersOut() {
    }

}
