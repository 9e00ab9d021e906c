/*
 * Serializable reply bundling a Boolean flag, a string name and an Integer port with the inherited
 * summary; all three start as null and are set independently.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    private Boolean available;
    private String microserviceName;
    /**
     * Integer, not int, so an unset port arrives as null; no range check is made, so setPort
     * accepts any int, including negatives or values above 65535.
     */
    private Integer port;

    public MisaRiaMainServerTransmissionIsMicroserviceAvailableOnPortOut() {
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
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
