/*
 * Kinds of lock known to MisaRiaLockManager; there is only one.
 */
package com.misaria.interfaces.manager.lock.type;

public enum MisaRiaLockType {

    MAIN_SERVER_TRANSMISSION_COMMAND_INTERPRETER
}
