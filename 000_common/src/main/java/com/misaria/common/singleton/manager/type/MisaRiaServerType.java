/*
 * Server kinds a singleton can be tagged with; COMMON is the annotation's default.
 */
package com.misaria.common.singleton.manager.type;

public enum MisaRiaServerType {

    COMMON,
    MAIN,
    MICROSERVICE
}
