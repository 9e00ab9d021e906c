/*
 * Request carrying a microservice name and that microservice's input parameter as a byte array.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionExecuteIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked string, null until set.
     */
    private String microserviceName;
    /**
     * The setter keeps the caller's array and the getter returns it, with no copy, so changing the
     * array after setting changes what the request holds.
     */
    private byte[] misaRiaInputParameterAsByteArray;

    public MisaRiaMainServerTransmissionExecuteIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public byte[] getMisaRiaInputParameterAsByteArray() {
        return misaRiaInputParameterAsByteArray;
    }

    public void setMisaRiaInputParameterAsByteArray(byte[] misaRiaInputParameterAsByteArray) {
        this.misaRiaInputParameterAsByteArray = misaRiaInputParameterAsByteArray;
    }

}
