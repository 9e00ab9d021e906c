/*
 * Request holding a single echo string next to the inherited doOperation flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;

public class MisaRiaMicroserviceTransmissionEchoIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setEcho is called. The setter stores any value, including null or empty, without
     * checking it.
     */
    private String echo;

    public MisaRiaMicroserviceTransmissionEchoIn() {
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

}
