/*
 * Reads the system CPU load through the main-server byte interpreter and returns it on a response
 * object. doCommand sends the CPU-load operation with a null argument array and stores the result
 * on the response. Any Exception is passed together with the response to the inherited
 * handleException.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetSystemCpuLoadIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetSystemCpuLoadOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetSystemCpuLoadFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetSystemCpuLoadIn,
                MisaRiaMainServerTransmissionGetSystemCpuLoadOut> {

    @Override
    public MisaRiaMainServerTransmissionGetSystemCpuLoadOut doCommand(MisaRiaMainServerTransmissionGetSystemCpuLoadIn in, PrintStream printStream) throws Throwable {
        MisaRiaMainServerTransmissionGetSystemCpuLoadOut out = new MisaRiaMainServerTransmissionGetSystemCpuLoadOut();
        try {
            // Each call queries the interpreter again, because nothing is cached between calls in
            // this class.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                    MisaRiaMainServerByteCommandInterpreterOperationType.GET_SYSTEM_CPU_LOAD.getCommand(), printStream, null);
            // The value from getResult goes straight to the setter. This class does no range check
            // or null check on the load.
            out.setCpuLoad(byteResult.getResult());
        } catch (Exception ex) {
            handleException(ex, out);
        }
        // The same response is returned whether the command succeeded or its failure was handled
        // by handleException.
        return out;
    }
}
