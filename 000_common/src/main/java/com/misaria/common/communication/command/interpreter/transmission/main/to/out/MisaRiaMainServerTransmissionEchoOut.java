/*
 * Carries a single echo string; the constructor leaves it null and the setter stores any value
 * given.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionEchoOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * No length or content check is applied; null and empty strings are kept as they are.
     */
    private String echo;

    public MisaRiaMainServerTransmissionEchoOut() {
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

}
