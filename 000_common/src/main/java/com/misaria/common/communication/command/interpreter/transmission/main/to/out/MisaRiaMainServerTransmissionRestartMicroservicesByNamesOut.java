/*
 * Serializable reply adding nothing to the base class; the inherited summary is its only payload,
 * null by default.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMainServerTransmissionRestartMicroservicesByNamesOut() {
    }

}
