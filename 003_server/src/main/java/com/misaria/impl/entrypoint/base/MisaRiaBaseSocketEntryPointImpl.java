/*
 * Base class for entry points behind a native server. Subclasses implement handleConnection for
 * each accepted socket. The static frame helpers are also used on the client side, e.g. by
 * MisaRiaTransmissionClient, so both ends share one wire format. answerObjectRequest chains them
 * for the common case: read a frame, deserialize, call the handler, serialize its result and write
 * it back. The mutable fields are volatile so that values set through the setters are seen by the
 * threads that handle connections. start and stop only flip the started flag; nothing in this
 * class reads it.
 */
package com.misaria.impl.entrypoint.base;

import com.misaria.interfaces.entrypoint.MisaRiaEntryPoint;
import com.misaria.interfaces.entrypoint.MisaRiaMainServerEntryPoint;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.interfaces.serialize.type.MisaRiaSerializationType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * An entry point behind a native server: the server hands it each accepted connection. The binary protocol of the
 * platform is one frame per message: a 4 byte length, then that many bytes of the serialized object.
 */
public abstract class MisaRiaBaseSocketEntryPointImpl implements MisaRiaEntryPoint, MisaRiaMainServerEntryPoint {

    private final MisaRiaEntryPointType misaRiaEntryPointType;

    private volatile MisaRiaServiceProcessor misaRiaServiceProcessor;

    /**
     * JAVA until setSerializationType is called.
     */
    private volatile MisaRiaSerializationType misaRiaSerializationType = MisaRiaSerializationType.JAVA;

    /**
     * Protected so subclasses can read the flag directly.
     */
    protected volatile boolean started;

    protected MisaRiaBaseSocketEntryPointImpl(MisaRiaEntryPointType misaRiaEntryPointType) {
        this.misaRiaEntryPointType = misaRiaEntryPointType;
    }

    public abstract void handleConnection(Socket socket) throws Exception;

    /**
     * Answers one request object with one reply object, both serialized in frames.
     */
    protected static void answerObjectRequest(InputStream inputStream, OutputStream outputStream, MisaRiaSerializer misaRiaSerializer,
                                              int maxRequestSizeInBytes, MisaRiaObjectRequestHandler misaRiaObjectRequestHandler) throws Exception {
        // If reading, deserializing or the handler throws, no reply frame is written and the
        // exception reaches the caller.
        Object input = misaRiaSerializer.deserialize(readFrame(new DataInputStream(inputStream), maxRequestSizeInBytes));
        writeFrame(new DataOutputStream(outputStream), misaRiaSerializer.serialize(misaRiaObjectRequestHandler.handle(input)));
    }

    protected interface MisaRiaObjectRequestHandler {

        Object handle(Object input) throws Exception;
    }

    /**
     * The length is read big-endian by readInt and checked before allocating, e.g. with max
     * 10,485,760 a header announcing 20,000,000 is rejected without a 20 MB array. A size of 0
     * yields an empty array, and a stream ending early throws EOFException.
     */
    public static byte[] readFrame(DataInputStream dataInputStream, int maxSizeInBytes) throws IOException {
        int size = dataInputStream.readInt();
        if (size < 0 || size > maxSizeInBytes) {
            throw new IOException("frame size:" + size + " is out of range 0.." + maxSizeInBytes);
        }
        byte[] bytes = new byte[size];
        dataInputStream.readFully(bytes);
        return bytes;
    }

    /**
     * Flushes so the whole frame leaves the buffer before the caller waits for the reply or closes
     * the socket.
     */
    public static void writeFrame(DataOutputStream dataOutputStream, byte[] bytes) throws IOException {
        dataOutputStream.writeInt(bytes.length);
        dataOutputStream.write(bytes);
        dataOutputStream.flush();
    }

    @Override
    public MisaRiaEntryPointType getMisaRiaEntryPointType() {
        return misaRiaEntryPointType;
    }

    @Override
    public void setMisaRiaServiceProcessor(MisaRiaServiceProcessor misaRiaServiceProcessor) {
        this.misaRiaServiceProcessor = misaRiaServiceProcessor;
    }

    public MisaRiaServiceProcessor getMisaRiaServiceProcessor() {
        return misaRiaServiceProcessor;
    }

    @Override
    public void setSerializationType(MisaRiaSerializationType misaRiaSerializationType) {
        this.misaRiaSerializationType = misaRiaSerializationType;
    }

    public MisaRiaSerializationType getSerializationType() {
        return misaRiaSerializationType;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
