/*
 * Request for a technical process configuration, naming the process in technicalName.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Named technicalName, unlike technicalProcessName in the execute-command request; stored
     * unchecked and null until set.
     */
    private String technicalName;

    public MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationIn() {
    }

    public String getTechnicalName() {
        return technicalName;
    }

    public void setTechnicalName(String technicalName) {
        this.technicalName = technicalName;
    }

}
