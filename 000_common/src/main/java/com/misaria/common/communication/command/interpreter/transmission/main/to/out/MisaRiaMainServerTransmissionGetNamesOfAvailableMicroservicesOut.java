/*
 * Serializable reply with a list of strings plus the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.List;

public class MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * A List keeps order and allows duplicates, so the same string can appear twice unless the
     * producer prevents it.
     */
    private List<String> availableMicroservicesList;

    public MisaRiaMainServerTransmissionGetNamesOfAvailableMicroservicesOut() {
    }

    public List<String> getAvailableMicroservicesList() {
        return availableMicroservicesList;
    }

    /**
     * Stored by reference without copying.
     */
    public void setAvailableMicroservicesList(List<String> availableMicroservicesList) {
        this.availableMicroservicesList = availableMicroservicesList;
    }

}
