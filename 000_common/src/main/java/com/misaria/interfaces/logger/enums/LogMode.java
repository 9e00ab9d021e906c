/*
 * Three severity modes passed alongside the numeric level to MisaRiaLogger.log.
 */
package com.misaria.interfaces.logger.enums;

public enum LogMode {

    INFO,
    WARN,
    ERROR
}
