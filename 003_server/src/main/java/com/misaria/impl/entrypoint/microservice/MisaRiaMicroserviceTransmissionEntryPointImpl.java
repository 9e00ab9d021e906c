/*
 * Serves one command from the main server per connection. handleConnection looks up the
 * microservice transmission command interpreter and lets the inherited answerObjectRequest decode
 * the request, run the interpreter's doCommand and send its result back.
 */
package com.misaria.impl.entrypoint.microservice;

import com.misaria.command.interpreter.transmission.microservice.MisaRiaMicroserviceTransmissionCommandInterpreter;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.net.Socket;

/**
 * The microservice's port for its main server: each request frame holds a serialized MisaRiaMicroserviceTransmissionInput,
 * the reply frame the serialized output of the microservice transmission command interpreter.
 */
public class MisaRiaMicroserviceTransmissionEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    /**
     * Serializer handed to answerObjectRequest for both the request object and the reply object.
     */
    private final MisaRiaSerializer misaRiaSerializer;

    /**
     * Fixed limit from the constructor; unlike the JLRMC entry point, no system container value
     * replaces it here.
     */
    private final int maxRequestSizeInBytes;

    public MisaRiaMicroserviceTransmissionEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.TRANSMISSION);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        MisaRiaMicroserviceTransmissionCommandInterpreter interpreter = (MisaRiaMicroserviceTransmissionCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMicroserviceTransmissionCommandInterpreter.class);
        // Console output of the command goes to System.out. Unlike the main server's transmission
        // entry point, no peer address is passed and exceptions from doCommand are not caught in
        // this callback.
        answerObjectRequest(socket.getInputStream(), socket.getOutputStream(), misaRiaSerializer, maxRequestSizeInBytes,
                input -> interpreter.doCommand(input, System.out));
    }
}
