/*
 * Reply to the available-microservices request: the inherited correctlyExecuted flag plus a list
 * of names.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.out;

import com.misaria.common.communication.command.interpreter.information.main.to.out.base.MisaRiaMainServerInformationBaseOutTO;

import java.util.List;

public class MisaRiaMainServerInformationGetAvailableMicroservicesOut extends MisaRiaMainServerInformationBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Kept by reference with no copy, so later edits to the caller's list show through. It is null
     * until set and must be Serializable to travel.
     */
    private List<String> availableMicroservicesList;

    public MisaRiaMainServerInformationGetAvailableMicroservicesOut() {
    }

    public List<String> getAvailableMicroservicesList() {
        return availableMicroservicesList;
    }

    public void setAvailableMicroservicesList(List<String> availableMicroservicesList) {
        this.availableMicroservicesList = availableMicroservicesList;
    }

}
