/*
 * Operation recorded when taking a lock; there is only one kind.
 */
package com.misaria.interfaces.manager.lock.type;

public enum MisaRiaLockedOperationType {

    EXECUTE_COMMAND
}
