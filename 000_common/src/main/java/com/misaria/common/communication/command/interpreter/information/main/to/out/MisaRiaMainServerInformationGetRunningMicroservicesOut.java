/*
 * Reply listing running microservice names next to the inherited correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.out;

import com.misaria.common.communication.command.interpreter.information.main.to.out.base.MisaRiaMainServerInformationBaseOutTO;

import java.util.List;

public class MisaRiaMainServerInformationGetRunningMicroservicesOut extends MisaRiaMainServerInformationBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the same reference the setter received, not a copy. A null list is stored as null, so
     * readers should check before iterating.
     */
    private List<String> runningMicroservicesList;

    public MisaRiaMainServerInformationGetRunningMicroservicesOut() {
    }

    public List<String> getRunningMicroservicesList() {
        return runningMicroservicesList;
    }

    public void setRunningMicroservicesList(List<String> runningMicroservicesList) {
        this.runningMicroservicesList = runningMicroservicesList;
    }

}
