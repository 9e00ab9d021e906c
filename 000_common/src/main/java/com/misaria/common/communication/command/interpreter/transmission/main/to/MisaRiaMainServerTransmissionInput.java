/*
 * Serializable request envelope for the transmission channel: an operation type, the name of the
 * requesting user and an untyped payload. All three are null after the no-arg constructor.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to;

import com.misaria.control.information.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreterOperationType;

import java.io.Serializable;

public class MisaRiaMainServerTransmissionInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private MisaRiaMainServerTransmissionCommandInterpreterOperationType misaRiaMainServerTransmissionCommandInterpreterOperationType;
    /**
     * Stored as given with no check; an empty or null name reaches the receiver unchanged.
     */
    private String userName;
    /**
     * Typed as Object, so the compiler checks nothing and the receiver must cast it for the chosen
     * operation. It must be Serializable, or writing the envelope fails.
     */
    private Object input;

    public MisaRiaMainServerTransmissionInput() {
    }

    public MisaRiaMainServerTransmissionCommandInterpreterOperationType getMisaRiaMainServerTransmissionCommandInterpreterOperationType() {
        return misaRiaMainServerTransmissionCommandInterpreterOperationType;
    }

    public void setMisaRiaMainServerTransmissionCommandInterpreterOperationType(MisaRiaMainServerTransmissionCommandInterpreterOperationType misaRiaMainServerTransmissionCommandInterpreterOperationType) {
        this.misaRiaMainServerTransmissionCommandInterpreterOperationType = misaRiaMainServerTransmissionCommandInterpreterOperationType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

}
