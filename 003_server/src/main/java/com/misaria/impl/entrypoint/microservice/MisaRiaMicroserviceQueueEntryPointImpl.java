package com.misaria.impl.entrypoint.microservice;

import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;

/**
 * The entry point behind the microservice's QUEUE server: it serves the requests as the JLRMC entry point does.
 */
public class MisaRiaMicroserviceQueueEntryPointImpl extends MisaRiaMicroserviceRmcEntryPointImpl {

    public MisaRiaMicroserviceQueueEntryPointImpl(int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.QUEUE, maxRequestSizeInBytes);
    }
}
