/*
 * Gives the main server function classes one shared way to reach the main server byte command
 * interpreter, fetched by class from the singleton container on each call.
 */
package com.misaria.command.interpreter.information.main.function.impl.base;

import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.singleton.container.MisaRiaSingletonContainer;

public class MisaRiaMainServerInformationCommandInterpreterBaseFunctionImpl {

    protected MisaRiaMainServerByteCommandInterpreter getMisaRiaMainServerByteCommandInterpreter() {
        return (MisaRiaMainServerByteCommandInterpreter) MisaRiaSingletonContainer
                .getInstanceObjectByClass(MisaRiaMainServerByteCommandInterpreter.class);
    }

}
