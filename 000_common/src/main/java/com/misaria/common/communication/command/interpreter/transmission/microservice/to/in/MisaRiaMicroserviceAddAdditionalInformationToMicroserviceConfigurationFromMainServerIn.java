/*
 * Request that carries an enum-keyed map of values on top of the doOperation flag inherited from
 * the base input class.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;
import com.misaria.common.enums.additional.MisaRiaAdditionalInformationKey;

import java.util.EnumMap;

public class MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * EnumMap requires an enum key type, keeps keys in the enum's declaration order and rejects
     * null keys. The map is null until setMap is called, and every Object value in it must be
     * serializable for the request to be written.
     */
    private EnumMap<MisaRiaAdditionalInformationKey, Object> map;

    public MisaRiaMicroserviceAddAdditionalInformationToMicroserviceConfigurationFromMainServerIn() {
    }

    public EnumMap<MisaRiaAdditionalInformationKey, Object> getMap() {
        return map;
    }

    public void setMap(EnumMap<MisaRiaAdditionalInformationKey, Object> map) {
        this.map = map;
    }

}
