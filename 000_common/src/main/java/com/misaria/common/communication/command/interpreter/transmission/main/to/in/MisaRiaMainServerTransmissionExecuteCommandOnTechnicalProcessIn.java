/*
 * Request naming a technical process and a command string to run on it.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are plain strings with no check and are null until set, so a receiver gets null
     * for whichever one the caller left unset.
     */
    private String technicalProcessName;
    /**
     * Passed as one string, untouched here.
     */
    private String command;

    public MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessIn() {
    }

    public String getTechnicalProcessName() {
        return technicalProcessName;
    }

    public void setTechnicalProcessName(String technicalProcessName) {
        this.technicalProcessName = technicalProcessName;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

}
