/*
 * Answers one raw byte request per connection. handleConnection chooses the size limit, reads one
 * frame, gives its bytes to the service processor supplied by the base class and writes the
 * returned bytes back as one frame. The protected constructor lets a subclass serve the same way
 * under another entry point type.
 */
package com.misaria.impl.entrypoint.microservice;

import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.impl.processor.MisaRiaServiceProcessorImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * The entry point behind the microservice's JLRMC server: it hands the request frame to its service processor and
 * replies with the processor's bytes.
 */
public class MisaRiaMicroserviceRmcEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    /**
     * Fallback limit, used only while the system container holds no max request size.
     */
    private final int maxRequestSizeInBytes;

    public MisaRiaMicroserviceRmcEntryPointImpl(int maxRequestSizeInBytes) {
        this(MisaRiaEntryPointType.JLRMC, maxRequestSizeInBytes);
    }

    /**
     * Lets a subclass pass its own entry point type while reusing handleConnection unchanged.
     */
    protected MisaRiaMicroserviceRmcEntryPointImpl(MisaRiaEntryPointType misaRiaEntryPointType, int maxRequestSizeInBytes) {
        super(misaRiaEntryPointType);
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        Integer configuredMaxRequestSizeInBytes = MisaRiaSystemContainer.getInstance().getMaxRequestSizeInBytes();
        // The container's value wins whenever it is set. For example, with no container value and
        // 1048576 from the constructor, frames up to 1048576 bytes are read; with 2048 in the
        // container, 2048 applies.
        int maxSizeInBytes = configuredMaxRequestSizeInBytes == null ? maxRequestSizeInBytes : configuredMaxRequestSizeInBytes;
        byte[] requestBytes = readFrame(new DataInputStream(socket.getInputStream()), maxSizeInBytes);
        // The processor is cast to MisaRiaServiceProcessorImpl to reach its process method, which
        // takes and returns bytes.
        byte[] responseBytes = ((MisaRiaServiceProcessorImpl) getMisaRiaServiceProcessor()).process(requestBytes);
        writeFrame(new DataOutputStream(socket.getOutputStream()), responseBytes);
    }
}
