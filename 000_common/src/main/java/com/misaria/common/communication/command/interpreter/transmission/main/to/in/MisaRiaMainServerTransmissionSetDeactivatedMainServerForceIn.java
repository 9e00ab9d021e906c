package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

/**
 * Contains nothing beyond the inherited doOperation flag, so only its class distinguishes it from
 * the non-force deactivation request.
 */
public class MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMainServerTransmissionSetDeactivatedMainServerForceIn() {
    }

}
