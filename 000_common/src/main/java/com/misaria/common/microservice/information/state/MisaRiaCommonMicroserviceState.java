/*
 * Lifecycle states a microservice can be reported in, declared in start-to-stop order.
 */
package com.misaria.common.microservice.information.state;

public enum MisaRiaCommonMicroserviceState {

    STARTING,
    RUNNING,
    STOPPING,
    STOPPED
}
