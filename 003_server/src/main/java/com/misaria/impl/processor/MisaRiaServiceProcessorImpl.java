package com.misaria.impl.processor;

import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;

/**
 * Holds the application container whose remote beans the microservice's entry points serve.
 */
public class MisaRiaServiceProcessorImpl implements MisaRiaServiceProcessor {

    private volatile MisaRiaApplicationContainer misaRiaApplicationContainer;

    @Override
    public void setMisaRiaApplicationContainer(MisaRiaApplicationContainer misaRiaApplicationContainer) {
        this.misaRiaApplicationContainer = misaRiaApplicationContainer;
    }

    public MisaRiaApplicationContainer getMisaRiaApplicationContainer() {
        return misaRiaApplicationContainer;
    }

    @Override
    public void before() {
    }

    @Override
    public void after() {
    }
}
