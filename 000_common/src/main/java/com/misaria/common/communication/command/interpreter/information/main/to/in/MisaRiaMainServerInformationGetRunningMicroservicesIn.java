/*
 * Declares no state of its own: its type and the inherited doOperation flag are all a
 * running-microservices request transmits when serialized.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.in;

import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainServerInformationBaseInTO;

public class MisaRiaMainServerInformationGetRunningMicroservicesIn extends MisaRiaMainServerInformationBaseInTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMainServerInformationGetRunningMicroservicesIn() {
    }

}
