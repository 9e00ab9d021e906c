/*
 * Serializable reply returning one MisaRiaTechnicalConfiguration object with the inherited
 * summary; the object is null until the setter is called.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.configuration.technical.MisaRiaTechnicalConfiguration;

public class MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * The configuration class must be serializable, otherwise writing a reply that holds a
     * non-null value throws NotSerializableException.
     */
    private MisaRiaTechnicalConfiguration misaRiaTechnicalConfiguration;

    public MisaRiaMainServerTransmissionGetTechnicalProcessConfigurationOut() {
    }

    public MisaRiaTechnicalConfiguration getMisaRiaTechnicalConfiguration() {
        return misaRiaTechnicalConfiguration;
    }

    /**
     * Held by reference; edits to the object before the reply is written are sent.
     */
    public void setMisaRiaTechnicalConfiguration(MisaRiaTechnicalConfiguration misaRiaTechnicalConfiguration) {
        this.misaRiaTechnicalConfiguration = misaRiaTechnicalConfiguration;
    }

}
