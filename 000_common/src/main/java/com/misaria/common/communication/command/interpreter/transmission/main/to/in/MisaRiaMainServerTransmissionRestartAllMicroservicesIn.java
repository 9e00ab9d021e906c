/*
 * Carries one configuration file name beside the inherited doOperation flag; the constructor
 * leaves it null and the setter stores any string.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionRestartAllMicroservicesIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Only the name is held here, not the file contents, and no check is made that such a file
     * exists.
     */
    private String configurationFileName;

    public MisaRiaMainServerTransmissionRestartAllMicroservicesIn() {
    }

    public String getConfigurationFileName() {
        return configurationFileName;
    }

    public void setConfigurationFileName(String configurationFileName) {
        this.configurationFileName = configurationFileName;
    }

}
