/*
 * Reply carrying one health-check status detail object for the process, plus the correctlyExecuted
 * flag inherited from the base output class.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.out;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.out.base.MisaRiaMicroserviceTransmissionBaseOutTO;
import com.misaria.common.healthcheck.microservice.MisaRiaCommonMicroserviceHealthCheckStatusDetail;

public class MisaRiaMicroserviceTransmissionGetProcessInformationOut extends MisaRiaMicroserviceTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a single status detail instance, null until the setter runs. For the reply to be
     * written with Java serialization, the object assigned here must itself be serializable,
     * otherwise NotSerializableException is thrown.
     */
    private MisaRiaCommonMicroserviceHealthCheckStatusDetail misaRiaCommonMicroserviceAvailableStatus;

    public MisaRiaMicroserviceTransmissionGetProcessInformationOut() {
    }

    public MisaRiaCommonMicroserviceHealthCheckStatusDetail getMisaRiaCommonMicroserviceAvailableStatus() {
        return misaRiaCommonMicroserviceAvailableStatus;
    }

    public void setMisaRiaCommonMicroserviceAvailableStatus(MisaRiaCommonMicroserviceHealthCheckStatusDetail misaRiaCommonMicroserviceAvailableStatus) {
        this.misaRiaCommonMicroserviceAvailableStatus = misaRiaCommonMicroserviceAvailableStatus;
    }

}
