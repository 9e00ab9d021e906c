/*
 * Queries a main server information interpreter can answer, identified by constant, with no byte
 * value attached.
 */
package com.misaria.control.information.command.interpreter.information.main;

public enum MisaRiaMainServerInformationCommandInterpreterOperationType {

    GET_RUNNING_MICROSERVICES,
    GET_AVAILABLE_MICROSERVICES,
    GET_MAIN_SERVER_CONFIGURATION_AS_MAP

}
