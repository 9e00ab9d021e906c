/*
 * Obtains the main server's product information from the byte interpreter and wraps it in a
 * response object. doCommand sends the product-information operation with no arguments and copies
 * the result into the response. On any Exception it hands the exception and the response to the
 * inherited handleException before returning that same response.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetProductInformationIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetProductInformationOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetProductInformationFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetProductInformationIn,
                MisaRiaMainServerTransmissionGetProductInformationOut> {

    @Override
    public MisaRiaMainServerTransmissionGetProductInformationOut doCommand(
            MisaRiaMainServerTransmissionGetProductInformationIn in, PrintStream printStream) throws Throwable {
        // The response is allocated before the try so that a failure can still be reported on it
        // and returned.
        MisaRiaMainServerTransmissionGetProductInformationOut out = new MisaRiaMainServerTransmissionGetProductInformationOut();
        try {
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType
                            .GET_MAIN_SERVER_PRODUCT_INFORMATION.getCommand(), printStream, null);
            // The result is passed to the setter without a null check.
            out.setMisaRiaMainServerProductInformation(byteResult.getResult());
        } catch (Exception ex) {
            handleException(ex, out);
        }
        // The response is returned in both outcomes. Only a Throwable that is not an Exception
        // escapes, as the throws Throwable clause allows.
        return out;
    }
}
