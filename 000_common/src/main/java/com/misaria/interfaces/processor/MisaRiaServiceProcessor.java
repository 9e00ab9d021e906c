/*
 * Service processor contract: it receives the application container through a setter and exposes
 * before and after hooks.
 */
package com.misaria.interfaces.processor;

import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;

public interface MisaRiaServiceProcessor {

    void setMisaRiaApplicationContainer(MisaRiaApplicationContainer misaRiaApplicationContainer);

    void before();

    void after();
}
