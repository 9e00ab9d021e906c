/*
 * Retrieves state details of the other main servers, treated as peers, and returns them as a map
 * on a new response. doCommand runs the peer-state byte operation with no arguments and passes the
 * caller's print stream through. It then sets the returned map on the response. Any Exception is
 * passed to the inherited handleException together with the response rather than thrown, so
 * callers get the response object in the failure case too.
 */
package com.misaria.command.interpreter.transmission.main.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.transmission.function.MisaRiaTransmissionCommandInterpreterFunction;
import com.misaria.command.interpreter.transmission.main.function.impl.base.MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl;
import com.misaria.common.communication.command.interpreter.transmission.main.to.in.MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsIn;
import com.misaria.common.communication.command.interpreter.transmission.main.to.out.MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;

import java.io.PrintStream;

public class MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsFunctionImpl extends
        MisaRiaMainServerTransmissionCommandInterpreterBaseFunctionImpl implements
        MisaRiaTransmissionCommandInterpreterFunction<MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsIn,
                MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut> {

    @Override
    public MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut doCommand(
            MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsIn in, PrintStream printStream) throws
            Throwable {
        // The response is created ahead of the try so that the catch block and the final return
        // share one instance.
        MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut out
                = new MisaRiaMainServerTransmissionGetOtherMainServersAsPeersStateDetailsOut();
        try {
            // The operation is called with null as its argument array and with the caller's print
            // stream.
            MisaRiaByteCommandInterpreterResult byteResult = this.getMisaRiaMainServerByteCommandInterpreter()
                    .doCommand(MisaRiaMainServerByteCommandInterpreterOperationType
                            .GET_OTHER_MAIN_SERVERS_AS_PEERS_STATE_DETAILS.getCommand(), printStream, null);
            // Only the Map type of the result is checked at runtime. Wrong key or
            // value types show up later, in the caller.
            out.setStateAndConfigurationMap(byteResult.getResult());
        } catch (Exception ex) {
            // Any Exception, including a ClassCastException, is recorded on the response rather than
            // thrown. Errors are not caught.
            handleException(ex, out);
        }
        // The map setter runs only when both the command and the handling of its result succeed.
        // Otherwise the response is returned without it.
        return out;
    }
}
