/*
 * Serializable reply carrying one Boolean named deactivatedForce plus the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it defaults to null rather than false; compare with Boolean.TRUE.equals to read it
     * without risking NullPointerException on unboxing.
     */
    private Boolean deactivatedForce;

    public MisaRiaMainServerTransmissionIsMainServerDeactivatedForceOut() {
    }

    public Boolean getDeactivatedForce() {
        return deactivatedForce;
    }

    public void setDeactivatedForce(Boolean deactivatedForce) {
        this.deactivatedForce = deactivatedForce;
    }

}
