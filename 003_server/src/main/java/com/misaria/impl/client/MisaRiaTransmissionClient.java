package com.misaria.impl.client;

import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one request object to a platform port and reads the one reply object.
 */
public final class MisaRiaTransmissionClient {

    private MisaRiaTransmissionClient() {
    }

    public static Object send(String host, int port, Object request, MisaRiaSerializer misaRiaSerializer, int timeoutInMillis,
                              int maxResponseSizeInBytes) throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutInMillis);
            socket.setSoTimeout(timeoutInMillis);
            DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
            MisaRiaBaseSocketEntryPointImpl.writeFrame(dataOutputStream, misaRiaSerializer.serialize(request));
            DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
            return misaRiaSerializer.deserialize(MisaRiaBaseSocketEntryPointImpl.readFrame(dataInputStream, maxResponseSizeInBytes));
        }
    }
}
