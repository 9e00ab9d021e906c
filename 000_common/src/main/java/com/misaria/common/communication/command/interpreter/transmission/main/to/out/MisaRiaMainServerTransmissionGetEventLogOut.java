/*
 * Carries one map with string keys and values of an unnamed type, stored and returned as the same
 * object.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

import java.util.Map;

public class MisaRiaMainServerTransmissionGetEventLogOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * The wildcard means values read through the getter are only usable as Object, and nothing but
     * null can be put into the map through the returned reference.
     */
    private Map<String, ?> eventLogMap;

    public MisaRiaMainServerTransmissionGetEventLogOut() {
    }

    public Map<String, ?> getEventLogMap() {
        return eventLogMap;
    }

    public void setEventLogMap(Map<String, ?> eventLogMap) {
        this.eventLogMap = eventLogMap;
    }

}
