/*
 * Echo request on the transmission channel, holding one string payload in addition to inherited
 * state.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionEchoIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as given; null is allowed, and nothing here limits its length.
     */
    private String echo;

    public MisaRiaMainServerTransmissionEchoIn() {
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

}
