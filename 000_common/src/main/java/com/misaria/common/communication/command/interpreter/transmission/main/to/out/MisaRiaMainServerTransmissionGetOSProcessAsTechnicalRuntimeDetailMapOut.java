/*
 * Serializable reply carrying a map from string keys to
 * MisaRiaCommonOSProcessAsTechnicalRuntimeDetail values with the inherited summary; the
 * GetOSProcessAsMicroserviceRuntimeDetail reply holds a single object instead.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.technical.runtime.MisaRiaCommonOSProcessAsTechnicalRuntimeDetail;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as the Map interface, so any implementation may be passed, but only serializable
     * ones, such as HashMap, survive writing.
     */
    private Map<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail> misaRiaCommonOSProcessAsTechnicalRuntimeDetailMap;

    public MisaRiaMainServerTransmissionGetOSProcessAsTechnicalRuntimeDetailMapOut() {
    }

    public Map<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail> getMisaRiaCommonOSProcessAsTechnicalRuntimeDetailMap() {
        return misaRiaCommonOSProcessAsTechnicalRuntimeDetailMap;
    }

    /**
     * Stored by reference; puts on the caller's map before the reply is written are sent too.
     */
    public void setMisaRiaCommonOSProcessAsTechnicalRuntimeDetailMap(Map<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail> misaRiaCommonOSProcessAsTechnicalRuntimeDetailMap) {
        this.misaRiaCommonOSProcessAsTechnicalRuntimeDetailMap = misaRiaCommonOSProcessAsTechnicalRuntimeDetailMap;
    }

}
