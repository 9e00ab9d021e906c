/*
 * Serializable reply carrying an array of strings next to the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Arrays are serializable when their elements are; the getter returns the same array, so
     * callers changing an element change this reply.
     */
    private String[] technicalProcessNames;

    public MisaRiaMainServerTransmissionGetTechnicalProcessNamesOut() {
    }

    public String[] getTechnicalProcessNames() {
        return technicalProcessNames;
    }

    public void setTechnicalProcessNames(String[] technicalProcessNames) {
        this.technicalProcessNames = technicalProcessNames;
    }

}
