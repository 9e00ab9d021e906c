/*
 * Carries a string-to-string configuration map, held by plain accessors that keep the same map
 * object.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the caller's map is stored rather than copied, so later changes to it are
     * visible through the getter.
     */
    private Map<String, String> configurationMap;

    public MisaRiaMainServerTransmissionGetMainServerConfigurationAsMapOut() {
    }

    public Map<String, String> getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map<String, String> configurationMap) {
        this.configurationMap = configurationMap;
    }

}
