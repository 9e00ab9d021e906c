/*
 * Serves one administration request per connection. handleConnection fetches the main server
 * transmission command interpreter from the singleton manager. It then passes the socket streams,
 * the serializer and the size limit to the inherited answerObjectRequest, whose callback turns the
 * decoded input into the interpreter's output.
 */
package com.misaria.impl.entrypoint.main;

import com.misaria.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreter;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.net.Socket;

/**
 * Remote administration of the main server: each request frame holds a serialized MisaRiaMainServerTransmissionInput,
 * the reply frame the serialized output of the transmission command interpreter.
 */
public class MisaRiaMainServerTransmissionEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    /**
     * Serializer handed to answerObjectRequest to read the request object and write the reply
     * object.
     */
    private final MisaRiaSerializer misaRiaSerializer;

    private final int maxRequestSizeInBytes;

    public MisaRiaMainServerTransmissionEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.TRANSMISSION);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        // The interpreter is fetched from the singleton manager on each connection, not kept in a
        // field.
        MisaRiaMainServerTransmissionCommandInterpreter interpreter = (MisaRiaMainServerTransmissionCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerTransmissionCommandInterpreter.class);
        answerObjectRequest(socket.getInputStream(), socket.getOutputStream(), misaRiaSerializer, maxRequestSizeInBytes, input -> {
            try {
                // The peer's socket address goes to the interpreter as text, and the command's
                // console output goes to System.out.
                return interpreter.doCommand(input, socket.getRemoteSocketAddress().toString(), System.out);
            } catch (Throwable th) {
                // Any Throwable from the command, errors included, is caught here. The interpreter
                // turns it into an output object, which is returned to answerObjectRequest in
                // place of the normal result.
                return interpreter.doHandleThrowableCommand(th);
            }
        });
    }
}
