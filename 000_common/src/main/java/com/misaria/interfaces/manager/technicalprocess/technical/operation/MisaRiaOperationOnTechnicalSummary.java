/*
 * Outcome of one command sent to a technical process: the process name, the command, its result
 * text, an error flag and the error as text.
 */
package com.misaria.interfaces.manager.technicalprocess.technical.operation;

public interface MisaRiaOperationOnTechnicalSummary {

    String getTechnicalProcessName();

    String getCommand();

    String getResult();

    boolean isError();

    String getThrowableAsString();
}
