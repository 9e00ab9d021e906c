/*
 * Serializable reply carrying a map from string keys to MisaRiaCommonMicroserviceStateDetail
 * values, plus the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.microservice.information.MisaRiaCommonMicroserviceStateDetail;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the setter is called, so a receiver can get either a null map or an empty one and
     * must handle both.
     */
    private Map<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonProcessStatusMap;

    public MisaRiaMainServerTransmissionGetMicroservicesStatusMapOut() {
    }

    public Map<String, MisaRiaCommonMicroserviceStateDetail> getMisaRiaCommonProcessStatusMap() {
        return misaRiaCommonProcessStatusMap;
    }

    /**
     * Keeps the caller's map by reference, so it is not a snapshot.
     */
    public void setMisaRiaCommonProcessStatusMap(Map<String, MisaRiaCommonMicroserviceStateDetail> misaRiaCommonProcessStatusMap) {
        this.misaRiaCommonProcessStatusMap = misaRiaCommonProcessStatusMap;
    }

}
