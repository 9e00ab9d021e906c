/*
 * Reply holding a single echo string alongside the correctlyExecuted flag inherited from the base
 * output class.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;

public class MisaRiaMicroserviceTransmissionEchoOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setEcho is called. Nothing here checks that it matches the text sent in the echo
     * request.
     */
    private String echo;

    public MisaRiaMicroserviceTransmissionEchoOut() {
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

}
