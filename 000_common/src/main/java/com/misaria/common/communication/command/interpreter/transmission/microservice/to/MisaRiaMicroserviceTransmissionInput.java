/*
 * Serializable envelope that pairs an operation type from the imported interpreter type with an
 * untyped payload. Both fields stay null until their setters are called.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to;

import com.misaria.control.information.command.interpreter.transmission.microservice.MisaRiaMicroserviceTransmissionCommandInterpreterOperationType;

import java.io.Serializable;

public class MisaRiaMicroserviceTransmissionInput implements Serializable {

    /**
     * The version number is fixed at 1, and Java deserialization rejects a stream written by a
     * class that declares a different value.
     */
    private static final long serialVersionUID = 1L;

    private MisaRiaMicroserviceTransmissionCommandInterpreterOperationType misaRiaMicroserviceTransmissionCommandInterpreterOperationType;
    /**
     * Declared as Object, so any value compiles. Writing the envelope with Java serialization
     * fails with NotSerializableException if the value held here is not serializable.
     */
    private Object input;

    public MisaRiaMicroserviceTransmissionInput() {
    }

    public MisaRiaMicroserviceTransmissionCommandInterpreterOperationType getMisaRiaMicroserviceTransmissionCommandInterpreterOperationType() {
        return misaRiaMicroserviceTransmissionCommandInterpreterOperationType;
    }

    public void setMisaRiaMicroserviceTransmissionCommandInterpreterOperationType(MisaRiaMicroserviceTransmissionCommandInterpreterOperationType misaRiaMicroserviceTransmissionCommandInterpreterOperationType) {
        this.misaRiaMicroserviceTransmissionCommandInterpreterOperationType = misaRiaMicroserviceTransmissionCommandInterpreterOperationType;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

}
