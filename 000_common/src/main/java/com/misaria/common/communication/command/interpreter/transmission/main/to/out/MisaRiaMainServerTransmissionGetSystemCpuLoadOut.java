/*
 * Serializable reply carrying one boxed Double next to the inherited summary.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out;

import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;

public class MisaRiaMainServerTransmissionGetSystemCpuLoadOut extends MisaRiaMainServerTransmissionBaseOutTO {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so null means no value was set, distinct from 0.0; unboxing a null into a
     * double throws NullPointerException.
     */
    private Double cpuLoad;

    public MisaRiaMainServerTransmissionGetSystemCpuLoadOut() {
    }

    public Double getCpuLoad() {
        return cpuLoad;
    }

    public void setCpuLoad(Double cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

}
