package com.misaria.impl.entrypoint.main;

import com.misaria.command.interpreter.transmission.main.MisaRiaMainServerTransmissionCommandInterpreter;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * Remote administration of the main server: each request frame holds a serialized MisaRiaMainServerTransmissionInput,
 * the reply frame the serialized output of the transmission command interpreter.
 */
public class MisaRiaMainServerTransmissionEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    private final MisaRiaSerializer misaRiaSerializer;

    private final int maxRequestSizeInBytes;

    public MisaRiaMainServerTransmissionEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.TRANSMISSION);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
        Object input = misaRiaSerializer.deserialize(readFrame(dataInputStream, maxRequestSizeInBytes));
        MisaRiaMainServerTransmissionCommandInterpreter interpreter = (MisaRiaMainServerTransmissionCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerTransmissionCommandInterpreter.class);
        Object output;
        try {
            output = interpreter.doCommand(input, socket.getRemoteSocketAddress().toString(), System.out);
        } catch (Throwable th) {
            output = interpreter.doHandleThrowableCommand(th);
        }
        writeFrame(new DataOutputStream(socket.getOutputStream()), misaRiaSerializer.serialize(output));
    }
}
