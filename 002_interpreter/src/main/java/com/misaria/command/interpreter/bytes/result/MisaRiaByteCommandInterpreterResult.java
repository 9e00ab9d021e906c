/*
 * Carries a byte command's outcome: a quit flag, which the microservice interpreter sets only for
 * command 67, and an optional payload.
 */
package com.misaria.command.interpreter.bytes.result;

public class MisaRiaByteCommandInterpreterResult {

    private boolean isQuit;
    private Object result;

    //Constructor
    public MisaRiaByteCommandInterpreterResult(final boolean quit, final Object result) {
        this.isQuit = quit;
        this.result = result;
    }

    /**
     * Leaves result null until setResult is called.
     */
    public MisaRiaByteCommandInterpreterResult(final boolean quit) {
        this.isQuit = quit;
    }

    //Getters/Setters


    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    /**
     * Unchecked cast: a mismatched target type fails at the caller's assignment, not here.
     */
    public <T> T getResult() {
        return (T) result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
