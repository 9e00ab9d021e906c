/*
 * Abstract serializable base that each reply type shown here extends, holding a single
 * correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base;

import java.io.Serializable;

public abstract class MisaRiaMicroserviceTransmissionBaseOutTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean wrapper, so it is null until set, then true or false. Unboxing it while still null
     * throws NullPointerException.
     */
    private Boolean correctlyExecuted;

    public MisaRiaMicroserviceTransmissionBaseOutTO() {
    }

    public Boolean getCorrectlyExecuted() {
        return correctlyExecuted;
    }

    public void setCorrectlyExecuted(Boolean correctlyExecuted) {
        this.correctlyExecuted = correctlyExecuted;
    }

}
