/*
 * Request with no fields of its own. It carries only the doOperation flag inherited from the base
 * input class, so only its type sets it apart.
 */
package com.misaria.common.communication.command.interpreter.transmission.microservice.to.in;

import com.misaria.common.communication.command.interpreter.transmission.microservice.to.in.base.MisaRiaMicroserviceTransmissionBaseInTO;

public class MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn extends MisaRiaMicroserviceTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    public MisaRiaMicroserviceTransmissionGetMicroserviceLoadBalancersServiceRepositoryIn() {
    }

}
