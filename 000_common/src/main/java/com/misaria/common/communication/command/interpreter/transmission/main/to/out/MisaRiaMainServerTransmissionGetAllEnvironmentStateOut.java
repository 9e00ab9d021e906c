/*
 * Carries a map from string keys to arbitrary values, stored and returned as the same map object.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetAllEnvironmentStateOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Values are typed Object, so for Java serialization every value put in the map, and the map
     * implementation itself, must be Serializable.
     */
    private Map<String, Object> allEnvironmentStateMap;

    public MisaRiaMainServerTransmissionGetAllEnvironmentStateOut() {
    }

    public Map<String, Object> getAllEnvironmentStateMap() {
        return allEnvironmentStateMap;
    }

    public void setAllEnvironmentStateMap(Map<String, Object> allEnvironmentStateMap) {
        this.allEnvironmentStateMap = allEnvironmentStateMap;
    }

}
