/*
 * Serializable reply holding a single MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail object
 * next to the inherited summary, rather than a map as in the technical-process reply.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;

public class MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Default Java serialization matches fields by name, so renaming this field while keeping
     * serialVersionUID 1L makes it arrive as null from a peer using the other name.
     */
    private MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail misaRiaCommonOSProcessAsMicroserviceRuntimeDetails;

    public MisaRiaMainServerTransmissionGetOSProcessAsMicroserviceRuntimeDetailOut() {
    }

    public MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail getMisaRiaCommonOSProcessAsMicroserviceRuntimeDetails() {
        return misaRiaCommonOSProcessAsMicroserviceRuntimeDetails;
    }

    /**
     * Stores the reference; the detail object's class must be serializable for the reply to be
     * written.
     */
    public void setMisaRiaCommonOSProcessAsMicroserviceRuntimeDetails(MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail misaRiaCommonOSProcessAsMicroserviceRuntimeDetails) {
        this.misaRiaCommonOSProcessAsMicroserviceRuntimeDetails = misaRiaCommonOSProcessAsMicroserviceRuntimeDetails;
    }

}
