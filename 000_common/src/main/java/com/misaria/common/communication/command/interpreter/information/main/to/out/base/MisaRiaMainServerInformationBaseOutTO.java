/*
 * Abstract serializable base giving the information replies a boxed correctlyExecuted flag.
 */
package com.misaria.common.communication.command.interpreter.information.main.to.out.base;

import java.io.Serializable;

public abstract class MisaRiaMainServerInformationBaseOutTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean rather than a boolean, so null, meaning never set, is distinct from false.
     */
    private Boolean correctlyExecuted;

    public MisaRiaMainServerInformationBaseOutTO() {
    }

    public Boolean getCorrectlyExecuted() {
        return correctlyExecuted;
    }

    public void setCorrectlyExecuted(Boolean correctlyExecuted) {
        this.correctlyExecuted = correctlyExecuted;
    }

}
