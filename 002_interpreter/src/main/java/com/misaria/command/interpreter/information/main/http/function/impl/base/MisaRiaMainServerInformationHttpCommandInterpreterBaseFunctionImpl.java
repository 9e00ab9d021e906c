/*
 * Abstract base for information HTTP command functions that need the main-server byte command
 * interpreter; subclasses reach it through the protected getter instead of keeping their own
 * reference, and they supply the command logic themselves.
 */
package com.misaria.command.interpreter.information.main.http.function.impl.base;

import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.command.interpreter.information.function.http.MisaRiaInformationHttpCommandInterpreterFunction;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

/**
 * base @MisaRiaInformationHttpCommandInterpreterFunction implementation
 * which provides access to @MisaRiaMainServerByteCommandInterpreter
 */
public abstract class MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl implements MisaRiaInformationHttpCommandInterpreterFunction {

    /**
     * Asks the singleton manager for the interpreter on every call and casts the result, so a
     * registered object of another type fails here with a ClassCastException.
     */
    protected MisaRiaMainServerByteCommandInterpreter getMisaRiaMainServerByteCommandInterpreter() {
        return (MisaRiaMainServerByteCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
    }
}
