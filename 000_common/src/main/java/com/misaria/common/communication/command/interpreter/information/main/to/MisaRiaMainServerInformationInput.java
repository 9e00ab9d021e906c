/*
 * Serializable request envelope for the information channel: an operation type chooses the action
 * and an untyped payload carries its arguments. The no-arg constructor leaves both null.
 */
package com.misaria.common.communication.command.interpreter.information.main.to;

import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;

import java.io.Serializable;

public class MisaRiaMainServerInformationInput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; nothing here requires it before sending.
     */
    private MisaRiaMainServerInformationCommandInterpreterOperationType misaRiaMainServerInformationCommandInterpreterOperationType;
    /**
     * Typed as Object, so any payload compiles and the receiver must cast it. It must itself be
     * Serializable, or serializing the envelope throws NotSerializableException.
     */
    private Object input;

    public MisaRiaMainServerInformationInput() {
    }

    public MisaRiaMainServerInformationCommandInterpreterOperationType getMisaRiaMainServerInformationCommandInterpreterOperationType() {
        return misaRiaMainServerInformationCommandInterpreterOperationType;
    }

    public void setMisaRiaMainServerInformationCommandInterpreterOperationType(MisaRiaMainServerInformationCommandInterpreterOperationType misaRiaMainServerInformationCommandInterpreterOperationType) {
        this.misaRiaMainServerInformationCommandInterpreterOperationType = misaRiaMainServerInformationCommandInterpreterOperationType;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

}
