/*
 * Carries one MisaRiaCommonOperationOnTechnicalSummary object as its payload, held by plain
 * accessors that store and return the same instance.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.technical.operation.MisaRiaCommonOperationOnTechnicalSummary;

public class MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null; the setter keeps the passed object itself, so changes made to it after setting
     * are seen by anyone reading this field before the object is serialized.
     */
    private MisaRiaCommonOperationOnTechnicalSummary misaRiaCommonOperationOnTechnicalSummary;

    public MisaRiaMainServerTransmissionExecuteCommandOnTechnicalProcessOut() {
    }

    public MisaRiaCommonOperationOnTechnicalSummary getMisaRiaCommonOperationOnTechnicalSummary() {
        return misaRiaCommonOperationOnTechnicalSummary;
    }

    public void setMisaRiaCommonOperationOnTechnicalSummary(MisaRiaCommonOperationOnTechnicalSummary misaRiaCommonOperationOnTechnicalSummary) {
        this.misaRiaCommonOperationOnTechnicalSummary = misaRiaCommonOperationOnTechnicalSummary;
    }

}
