/*
 * Carries one MisaRiaCommonMainServerHealthCheckStatusDetail object, held by a plain setter and
 * getter that store and return the same instance.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.healthcheck.main.MisaRiaCommonMainServerHealthCheckStatusDetail;

public class MisaRiaMainServerTransmissionGetMainServerInformationOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null; the setter keeps the passed object rather than a copy, so edits to it after
     * setting are seen through the getter.
     */
    private MisaRiaCommonMainServerHealthCheckStatusDetail misaRiaCommonMainServerAvailableStatusDetails;

    public MisaRiaMainServerTransmissionGetMainServerInformationOut() {
    }

    public MisaRiaCommonMainServerHealthCheckStatusDetail getMisaRiaCommonMainServerAvailableStatusDetails() {
        return misaRiaCommonMainServerAvailableStatusDetails;
    }

    public void setMisaRiaCommonMainServerAvailableStatusDetails(MisaRiaCommonMainServerHealthCheckStatusDetail misaRiaCommonMainServerAvailableStatusDetails) {
        this.misaRiaCommonMainServerAvailableStatusDetails = misaRiaCommonMainServerAvailableStatusDetails;
    }

}
