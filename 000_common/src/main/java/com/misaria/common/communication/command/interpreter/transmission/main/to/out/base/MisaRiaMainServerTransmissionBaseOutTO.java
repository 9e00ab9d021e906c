/*
 * Abstract serializable base extended by each reply class in the out package: it holds one
 * MisaRiaCommonOperationOnMicroserviceSummary that every subclass inherits, while subclasses add
 * their own result fields or none at all.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.out.base;

import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;

import java.io.Serializable;

/**
 * Implementing Serializable here makes every subclass serializable without redeclaring it.
 */
public abstract class MisaRiaMainServerTransmissionBaseOutTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; it must be of a serializable class for any reply holding it to be written.
     */
    private MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary;

    public MisaRiaMainServerTransmissionBaseOutTO() {
    }

    public MisaRiaCommonOperationOnMicroserviceSummary getMisaRiaCommonOperationOnMicroserviceSummary() {
        return misaRiaCommonOperationOnMicroserviceSummary;
    }

    public void setMisaRiaCommonOperationOnMicroserviceSummary(MisaRiaCommonOperationOnMicroserviceSummary misaRiaCommonOperationOnMicroserviceSummary) {
        this.misaRiaCommonOperationOnMicroserviceSummary = misaRiaCommonOperationOnMicroserviceSummary;
    }

}
