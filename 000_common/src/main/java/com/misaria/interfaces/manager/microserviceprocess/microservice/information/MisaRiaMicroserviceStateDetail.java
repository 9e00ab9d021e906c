/*
 * State snapshot of one microservice: its name, its common microservice type and its current
 * process state, taken from MisaRiaMicroserviceState.
 */
package com.misaria.interfaces.manager.microserviceprocess.microservice.information;

import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.state.MisaRiaMicroserviceState;

public interface MisaRiaMicroserviceStateDetail {

    String getName();

    MisaRiaCommonMicroserviceType getMisaRiaCommonMicroserviceType();

    MisaRiaMicroserviceState getCurrentMisaRiaProcessState();
}
