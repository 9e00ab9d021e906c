/*
 * Process lifecycle states reported by MisaRiaMicroserviceStateDetail.
 */
package com.misaria.interfaces.manager.microserviceprocess.microservice.information.state;

public enum MisaRiaMicroserviceState {

    STARTING,
    RUNNING,
    STOPPING,
    STOPPED
}
