/*
 * Serializable reply carrying an EnumMap from MisaRiaMemoryType constants to Long values, together
 * with the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.enums.memory.MisaRiaMemoryType;

import java.util.EnumMap;

public class MisaRiaMainServerTransmissionGetSystemMemoryOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as EnumMap, not Map, so callers must pass that class; it iterates keys in enum
     * declaration order and rejects null keys with NullPointerException, while null Long values
     * are allowed.
     */
    private EnumMap<MisaRiaMemoryType, Long> misaRiaMemoryTypeEnumMap;

    public MisaRiaMainServerTransmissionGetSystemMemoryOut() {
    }

    public EnumMap<MisaRiaMemoryType, Long> getMisaRiaMemoryTypeEnumMap() {
        return misaRiaMemoryTypeEnumMap;
    }

    public void setMisaRiaMemoryTypeEnumMap(EnumMap<MisaRiaMemoryType, Long> misaRiaMemoryTypeEnumMap) {
        this.misaRiaMemoryTypeEnumMap = misaRiaMemoryTypeEnumMap;
    }

}
