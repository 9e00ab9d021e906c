/*
 * Supplies main-server transmission functions with the byte command interpreter from the singleton
 * registry, and turns a caught Throwable into an error summary attached to an outgoing transfer
 * object.
 */
package com.misaria.command.interpreter.transmission.main.function.impl.base;

import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.base.MisaRiaMainServerTransmissionBaseOutTO;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

public class MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl {

    /**
     * The instance is looked up through MisaRiaSingletonManager on every call rather than held in a
     * field.
     */
    protected MisaRiaMainServerByteCommandInterpreter getMisaRiaMainServerByteCommandInterpreter() {
        return (MisaRiaMainServerByteCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
    }

    /**
     * Replaces any summary already on the transfer object with a new one marked as an error and
     * holding the throwable's text. No other field of the transfer object is touched.
     */
    protected void handleException(Throwable throwable, MisaRiaMainServerTransmissionBaseOutTO misaRiaMainServerTransmissionBaseOutTO) {
        MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary = new MisaRiaCommonOperationOnMicroserviceSummary();
        misaRiaCommonOperationOnMicroserviceSummary.setError(true);
        misaRiaCommonOperationOnMicroserviceSummary.setThrowableAsString(MisaRiaUtil.getStringFromThrowable(throwable));
        misaRiaMainServerTransmissionBaseOutTO.setMisaRiaCommonOperationOnMicroserviceSummary(misaRiaCommonOperationOnMicroserviceSummary);
    }
}
