/*
 * Request carrying one main server name string together with the doOperation flag inherited from
 * the base input class.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;

public class MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored exactly as given by the setter, with no trimming, empty check or format check. It
     * stays null until set.
     */
    private String mainServerName;

    public MisaRiaMicroserviceTransmissionUpdateMainServerNameOnSystemContainerIn() {
    }

    public String getMainServerName() {
        return mainServerName;
    }

    public void setMainServerName(String mainServerName) {
        this.mainServerName = mainServerName;
    }

}
