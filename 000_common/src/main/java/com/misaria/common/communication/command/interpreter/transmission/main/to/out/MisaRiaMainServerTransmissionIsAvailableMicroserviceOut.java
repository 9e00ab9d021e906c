/*
 * Serializable reply holding one Boolean flag and the inherited summary, shaped like the all-local
 * availability reply.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionIsAvailableMicroserviceOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null, true or false; null arises only when setAvailable is never called or is passed null.
     */
    private Boolean available;

    public MisaRiaMainServerTransmissionIsAvailableMicroserviceOut() {
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

}
