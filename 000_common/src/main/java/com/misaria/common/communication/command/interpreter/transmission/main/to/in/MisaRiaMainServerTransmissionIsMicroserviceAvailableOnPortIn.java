/*
 * Pairs a microservice name with a port number, on top of the inherited doOperation flag; both
 * fields start null and the setters store whatever they are given.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    private String microserviceName;
    /**
     * Boxed Integer, so null means no port was set; no range check is made, so a value outside 0
     * to 65535 is stored unchanged.
     */
    private Integer port;

    public MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortIn() {
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

}
