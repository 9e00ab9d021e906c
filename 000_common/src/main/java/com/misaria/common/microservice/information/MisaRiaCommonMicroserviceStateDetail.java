/*
 * A serializable holder that pairs a microservice name with its type and its current lifecycle
 * state, so one object can describe a microservice's status. The type comes from
 * MisaRiaCommonMicroserviceType, which also carries a configuration file name, and the state comes
 * from MisaRiaCommonMicroserviceState. Nothing here checks or restricts state changes, so each
 * setter call simply replaces the stored value.
 */
package com.misaria.common.microservice.information;

import com.misaria.common.microservice.information.state.MisaRiaCommonMicroserviceState;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import java.io.Serializable;

public class MisaRiaCommonMicroserviceStateDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType;
    private MisaRiaCommonMicroserviceState currentMisaRiaProcessState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MisaRiaCommonMicroserviceType getMisaRiaCommonMicroserviceType() {
        return misaRiaCommonMicroserviceType;
    }

    public void setMisaRiaCommonMicroserviceType(MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType) {
        this.misaRiaCommonMicroserviceType = misaRiaCommonMicroserviceType;
    }

    public MisaRiaCommonMicroserviceState getCurrentMisaRiaProcessState() {
        return currentMisaRiaProcessState;
    }

    public void setCurrentMisaRiaProcessState(MisaRiaCommonMicroserviceState currentMisaRiaProcessState) {
        this.currentMisaRiaProcessState = currentMisaRiaProcessState;
    }
}
