/*
 * Carries a list of MisaRiaCommonMicroserviceHealthCheckStatusDetail objects, one list reference
 * that the setter stores and the getter returns unchanged.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;

import java.util.List;

public class MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null, so a reader must tell an unset list apart from an empty one; the caller's list
     * is kept rather than copied, and for Java serialization both the list implementation and
     * every element must be Serializable.
     */
    private List<MisaRiaCommonMicroserviceHealthCheckStatusDetail> misaRiaCommonMicroserviceAvailableStatusDetailsList;

    public MisaRiaMainServerTransmissionGetLocalMicroservicesInformationOut() {
    }

    public List<MisaRiaCommonMicroserviceHealthCheckStatusDetail> getMisaRiaCommonMicroserviceAvailableStatusDetailsList() {
        return misaRiaCommonMicroserviceAvailableStatusDetailsList;
    }

    public void setMisaRiaCommonMicroserviceAvailableStatusDetailsList(List<MisaRiaCommonMicroserviceHealthCheckStatusDetail> misaRiaCommonMicroserviceAvailableStatusDetailsList) {
        this.misaRiaCommonMicroserviceAvailableStatusDetailsList = misaRiaCommonMicroserviceAvailableStatusDetailsList;
    }

}
