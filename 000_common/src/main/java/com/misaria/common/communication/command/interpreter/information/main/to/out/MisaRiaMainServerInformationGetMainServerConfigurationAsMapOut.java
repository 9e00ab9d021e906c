/*
 * Reply carrying the main server configuration as a string-keyed map beside the inherited
 * correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.out;

import com.misaria.common.communication.command.interpreter.information.main.to.out.base.MisaRiaMainServerInformationBaseOutTO;

import java.util.Map;

public class MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut extends MisaRiaMainServerInformationBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Values are typed Object, so each one, and the map itself, must be Serializable; the map is
     * stored without copying.
     */
    private Map<String, Object> configurationMap;

    public MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut() {
    }

    public Map<String, Object> getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map<String, Object> configurationMap) {
        this.configurationMap = configurationMap;
    }

}
