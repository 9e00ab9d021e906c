/*
 * Operations a microservice command interpreter can be asked to run, each tied to a single byte
 * that getCommandAsByte returns. The bytes are set explicitly rather than taken from ordinals, so
 * reordering the constants keeps each value. The values fall in the ranges 65 to 73 and 80 to 87.
 */
package com.misaria.control.information.command.interpreter.bytes.microservice;

public enum MisaRiaMicroserviceByteCommandInterpreterOperationType {

    LOAD_CONFIGURATION_AND_START_SERVERS((byte) 65),
    START_APPLICATION_CONTAINER((byte) 66),
    STOP_SERVERS_AND_SHUTDOWN_PROCESS((byte) 67),
    UPDATE_MAIN_SERVER_IN_ZONE_CONFIGURATIONS_ON_SYSTEM_CONTAINER((byte) 68),
    SET_MAIN_SERVERS_IN_ZONE((byte) 68),
    GET_PROCESS_INFORMATION((byte) 69),
    UPDATE_MAIN_SERVER_NAME_ON_SYSTEM_CONTAINER((byte) 70),
    SET_MAIN_SERVER_NAME((byte) 70),
    GET_REMOTELY_BEAN_NAMES((byte) 71),
    UPDATE_MAIN_SERVERS_SETTINGS_IN_REGISTERED_LOAD_BALANCERS((byte) 72),
    REDIRECT_SYSTEM_OUT_AND_ERR((byte) 73),
    START_SERVERS((byte) 80),
    ECHO((byte) 81),
    ADD_ADDTIONAL_INFORMATION_TO_MICROSERVICE_CONFIGURATION_FROM_MAIN_SERVER((byte) 82),
    STOP_REGISTERED_RESOURCES((byte) 83),
    GET_MICROSERVICE_LOAD_BALANCERS_SERVICE_REPOSITORY((byte) 84),
    START_REGISTERED_RESOURCES((byte) 85),
    GET_MICROSERVICE_SYSTEM_PROPERTIES((byte) 86),
    INFORM_COMMON_PROGRAMMING_CONTAINER_NOTIFIERS((byte) 87);

    /**
     * Final, and set once per constant in the constructor.
     */
    private final byte command;

    MisaRiaMicroserviceByteCommandInterpreterOperationType(byte command) {
        this.command = command;
    }

    public byte getCommandAsByte() {
        return command;
    }

}
