/*
 * Lifecycle of one typed entry point: it is given a service processor and a serialization type
 * through setters, and it is started and stopped by start() and stop().
 */
package com.misaria.interfaces.entrypoint;

import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.type.MisaRiaSerializationType;

public interface MisaRiaEntryPoint {

    MisaRiaEntryPointType getMisaRiaEntryPointType();

    void setMisaRiaServiceProcessor(MisaRiaServiceProcessor misaRiaServiceProcessor);

    void setSerializationType(MisaRiaSerializationType misaRiaSerializationType);

    void start();

    void stop();
}
