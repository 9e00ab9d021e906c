/*
 * Adds no fields, so only its class and the inherited nullable doOperation flag distinguish this
 * available-microservices request from its siblings.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.in;

import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainServerInformationBaseInTO;

public class MisaRiaMainServerInformationGetAvailableMicroservicesIn extends MisaRiaMainServerInformationBaseInTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMainServerInformationGetAvailableMicroservicesIn() {
    }

}
