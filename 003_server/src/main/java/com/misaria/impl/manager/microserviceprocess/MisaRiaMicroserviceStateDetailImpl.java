/*
 * Immutable value object that pairs a microservice name with its type and its process state, set
 * once in the constructor and only read through the getters. A new instance is needed to report a
 * changed state.
 */
package com.misaria.impl.manager.microserviceprocess;

import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.state.MisaRiaMicroserviceState;

public class MisaRiaMicroserviceStateDetailImpl implements MisaRiaMicroserviceStateDetail {

    private final String name;

    private final MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType;

    private final MisaRiaMicroserviceState currentMisaRiaProcessState;

    /**
     * No argument is checked, so a null name, type or state is stored as given and returned by its
     * getter.
     */
    public MisaRiaMicroserviceStateDetailImpl(String name, MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType,
                                              MisaRiaMicroserviceState currentMisaRiaProcessState) {
        this.name = name;
        this.misaRiaCommonMicroserviceType = misaRiaCommonMicroserviceType;
        this.currentMisaRiaProcessState = currentMisaRiaProcessState;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MisaRiaCommonMicroserviceType getMisaRiaCommonMicroserviceType() {
        return misaRiaCommonMicroserviceType;
    }

    @Override
    public MisaRiaMicroserviceState getCurrentMisaRiaProcessState() {
        return currentMisaRiaProcessState;
    }
}
