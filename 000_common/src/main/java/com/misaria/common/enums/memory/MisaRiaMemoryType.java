/*
 * Two constants that select either free or total memory.
 */
package com.misaria.common.enums.memory;

public enum MisaRiaMemoryType {

    FREE,
    TOTAL
}
