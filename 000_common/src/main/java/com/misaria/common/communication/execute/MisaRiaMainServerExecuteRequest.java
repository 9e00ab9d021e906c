package com.misaria.common.communication.execute;

import java.io.Serializable;

/**
 * A request to the main server's JLRMC port: the microservice's name and the request bytes for its JLRMC port.
 */
public class MisaRiaMainServerExecuteRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String microserviceName;
    private byte[] request;

    public MisaRiaMainServerExecuteRequest() {
    }

    public MisaRiaMainServerExecuteRequest(String microserviceName, byte[] request) {
        this.microserviceName = microserviceName;
        this.request = request;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public byte[] getRequest() {
        return request;
    }

    public void setRequest(byte[] request) {
        this.request = request;
    }
}
