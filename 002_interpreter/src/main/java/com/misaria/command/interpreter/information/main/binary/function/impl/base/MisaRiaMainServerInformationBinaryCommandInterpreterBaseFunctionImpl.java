/*
 * Gives subclasses the main server byte command interpreter, which is looked up by class in the
 * singleton manager on every call and cast to that type.
 */
package com.misaria.command.interpreter.information.main.binary.function.impl.base;

import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

public class MisaRiaMainServerInformationBinaryCommandInterpreterBaseFunctionImpl {

    protected MisaRiaMainServerByteCommandInterpreter getMisaRiaMainServerByteCommandInterpreter(){
        return (MisaRiaMainServerByteCommandInterpreter) MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
    }

}
