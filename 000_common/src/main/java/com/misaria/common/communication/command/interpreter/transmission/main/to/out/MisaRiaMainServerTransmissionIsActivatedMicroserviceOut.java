/*
 * Serializable reply carrying one Boolean flag plus the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionIsActivatedMicroserviceOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean has three states: true, false, and null when never set; use
     * Boolean.TRUE.equals rather than unboxing to avoid NullPointerException.
     */
    private Boolean activated;

    public MisaRiaMainServerTransmissionIsActivatedMicroserviceOut() {
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

}
