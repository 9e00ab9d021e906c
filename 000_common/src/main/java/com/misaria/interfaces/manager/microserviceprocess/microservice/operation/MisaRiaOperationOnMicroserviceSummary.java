/*
 * Result of a process manager operation: its name, an error flag, the failure as text, and a
 * result map keyed by string.
 */
package com.misaria.interfaces.manager.microserviceprocess.microservice.operation;

import java.util.Map;

public interface MisaRiaOperationOnMicroserviceSummary {

    String getOperationName();

    boolean isError();

    String getThrowableAsString();

    Map<String, String> getMicroserviceResultMap();
}
