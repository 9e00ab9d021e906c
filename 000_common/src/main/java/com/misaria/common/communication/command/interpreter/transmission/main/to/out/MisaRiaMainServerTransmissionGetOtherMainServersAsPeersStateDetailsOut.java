/*
 * Serializable reply mapping MisaRiaMainServerInZoneConfiguration keys to
 * MisaRiaMainServerAsPeerStateDetails values, beside the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Keys are objects rather than strings, so lookups in the received map rely on that class's
     * equality, because deserialized keys are new instances.
     */
    private Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> stateAndConfigurationMap;

    public MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut() {
    }

    public Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getStateAndConfigurationMap() {
        return stateAndConfigurationMap;
    }

    /**
     * Stored by reference; both the key and value classes must be serializable for the reply to be
     * written.
     */
    public void setStateAndConfigurationMap(Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> stateAndConfigurationMap) {
        this.stateAndConfigurationMap = stateAndConfigurationMap;
    }

}
