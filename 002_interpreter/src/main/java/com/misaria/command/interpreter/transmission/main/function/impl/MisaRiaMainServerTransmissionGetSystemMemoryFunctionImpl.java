/*
 * Gets system memory figures keyed by memory type from the byte interpreter. doCommand runs the
 * system-memory operation with no arguments and places the resulting enum map on a new response.
 * Any Exception is sent with that response to the inherited handleException instead of being
 * thrown.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetSystemMemoryIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetSystemMemoryOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetSystemMemoryFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetSystemMemoryIn,
                MisaRiaMainServerTransmissionGetSystemMemoryOut> {

    @Override
    public MisaRiaMainServerTransmissionGetSystemMemoryOut doCommand(MisaRiaMainServerTransmissionGetSystemMemoryIn in, PrintStream printStream) throws Throwable {
        // The response is made before the try so that the handler and the return both use it.
        MisaRiaMainServerTransmissionGetSystemMemoryOut out = new MisaRiaMainServerTransmissionGetSystemMemoryOut();
        try {
            // The operation is sent with a null argument array and the caller's print stream.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter().doCommand(
                    MisaRiaMainServerByteCommandInterpreterOperationType.GET_SYSTEM_MEMORY.getCommand(), printStream, null);
            // The result must be an actual EnumMap. A HashMap with the same enum keys would still
            // throw ClassCastException, which is handled below.
            out.setMisaRiaMemoryTypeEnumMap(byteResult.getResult());
        } catch (Exception ex) {
            // This is reached both for interpreter failures and for result-type mismatches, and
            // the setter is skipped in either case.
            handleException(ex, out);
        }
        // A Throwable that is not an Exception is not caught and leaves through the throws
        // Throwable clause.
        return out;
    }
}
