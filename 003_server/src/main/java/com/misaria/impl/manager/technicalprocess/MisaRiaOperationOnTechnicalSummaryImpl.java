/*
 * Immutable outcome of sending one command to a technical process. It holds the target name, the
 * command, a human-readable result line, the error flag and an optional stack trace text. The
 * manager creates it for each rejected, failed or successful write, and callers only read it back.
 */
package com.misaria.impl.manager.technicalprocess;

import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;

public class MisaRiaOperationOnTechnicalSummaryImpl implements MisaRiaOperationOnTechnicalSummary {

    private final String technicalProcessName;

    private final String command;

    private final String result;

    private final boolean error;

    private final String throwableAsString;

    /**
     * throwableAsString is null unless the failure came with an exception, and command may be null
     * when none was supplied.
     */
    public MisaRiaOperationOnTechnicalSummaryImpl(String technicalProcessName, String command, String result,
            boolean error, String throwableAsString) {
        this.technicalProcessName = technicalProcessName;
        this.command = command;
        this.result = result;
        this.error = error;
        this.throwableAsString = throwableAsString;
    }

    @Override
    public String getTechnicalProcessName() {
        return technicalProcessName;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public String getThrowableAsString() {
        return throwableAsString;
    }
}
