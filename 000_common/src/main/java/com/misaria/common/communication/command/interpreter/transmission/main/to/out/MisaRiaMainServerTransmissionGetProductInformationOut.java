/*
 * Serializable reply holding one MisaRiaMainServerProductInformation object alongside the
 * inherited summary; the field is null until setMisaRiaMainServerProductInformation is called.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.various.MisaRiaMainServerProductInformation;

public class MisaRiaMainServerTransmissionGetProductInformationOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    private MisaRiaMainServerProductInformation misaRiaMainServerProductInformation;

    public MisaRiaMainServerTransmissionGetProductInformationOut() {
    }

    public MisaRiaMainServerProductInformation getMisaRiaMainServerProductInformation() {
        return misaRiaMainServerProductInformation;
    }

    /**
     * No copy is made, so changes the caller makes to the object before the reply is written are
     * sent as well.
     */
    public void setMisaRiaMainServerProductInformation(MisaRiaMainServerProductInformation misaRiaMainServerProductInformation) {
        this.misaRiaMainServerProductInformation = misaRiaMainServerProductInformation;
    }

}
