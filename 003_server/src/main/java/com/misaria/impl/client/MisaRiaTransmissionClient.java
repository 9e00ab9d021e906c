/*
 * Makes one request per connection. sendBytes connects with a timeout, writes the request as one
 * frame, reads exactly one reply frame and closes the socket when the try block ends. send wraps
 * sendBytes, serializing the request and deserializing the reply with the same serializer, so the
 * far side must use that same format.
 */
package com.misaria.impl.client;

import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one request to a platform port and reads the one reply: as objects, or as the frames' bytes.
 */
public final class MisaRiaTransmissionClient {

    private MisaRiaTransmissionClient() {
    }

    public static Object send(String host, int port, Object request, MisaRiaSerializer misaRiaSerializer, int timeoutInMillis,
                              int maxResponseSizeInBytes) throws Exception {
        return misaRiaSerializer.deserialize(sendBytes(host, port, misaRiaSerializer.serialize(request), timeoutInMillis, maxResponseSizeInBytes));
    }

    public static byte[] sendBytes(String host, int port, byte[] request, int timeoutInMillis, int maxResponseSizeInBytes) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutInMillis);
            // The timeout applies to each blocking read; when it runs out a
            // SocketTimeoutException, which is an IOException, reaches the caller.
            socket.setSoTimeout(timeoutInMillis);
            DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
            MisaRiaBaseSocketEntryPointImpl.writeFrame(dataOutputStream, request);
            DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
            // readFrame rejects a reply whose announced length is negative or above
            // maxResponseSizeInBytes.
            return MisaRiaBaseSocketEntryPointImpl.readFrame(dataInputStream, maxResponseSizeInBytes);
        }
    }
}
