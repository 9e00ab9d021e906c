/*
 * Carries a result as a raw byte array; this class stores it as given and does nothing to
 * interpret its contents.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionExecuteOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's array, not a copy; a null or empty array is stored unchanged.
     */
    private byte[] misaRiaOutputParameterAsByteArray;

    public MisaRiaMainServerTransmissionExecuteOut() {
    }

    public byte[] getMisaRiaOutputParameterAsByteArray() {
        return misaRiaOutputParameterAsByteArray;
    }

    public void setMisaRiaOutputParameterAsByteArray(byte[] misaRiaOutputParameterAsByteArray) {
        this.misaRiaOutputParameterAsByteArray = misaRiaOutputParameterAsByteArray;
    }

}
