/*
 * Serializable reply with a single Boolean flag and the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionReleaseAllLocksOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setReleased runs; Java's default serialization sends the null through unchanged,
     * so the reader must check for it.
     */
    private Boolean released;

    public MisaRiaMainServerTransmissionReleaseAllLocksOut() {
    }

    public Boolean getReleased() {
        return released;
    }

    public void setReleased(Boolean released) {
        this.released = released;
    }

}
