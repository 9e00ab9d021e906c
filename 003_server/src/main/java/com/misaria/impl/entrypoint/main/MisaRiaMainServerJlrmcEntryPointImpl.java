/*
 * Handles one request per connection: read a frame, deserialize it as a
 * MisaRiaMainServerExecuteRequest, and pass the microservice name and inner request to the system
 * container's process manager. The bytes execute returns are written back in a frame as they are,
 * without serializing them again. Only failures after the frame is read become an error reply.
 */
package com.misaria.impl.entrypoint.main;

import com.misaria.common.communication.execute.MisaRiaExecuteResponse;
import com.misaria.common.communication.execute.MisaRiaMainServerExecuteRequest;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * The main server's JLRMC port: each request frame holds a serialized MisaRiaMainServerExecuteRequest, the reply frame
 * the bytes the named microservice answered; a failure on the way is answered with a serialized MisaRiaExecuteResponse
 * with error set.
 */
public class MisaRiaMainServerJlrmcEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    private final MisaRiaSerializer misaRiaSerializer;

    private final int maxRequestSizeInBytes;

    public MisaRiaMainServerJlrmcEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.JLRMC);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        // Outside the try, so a truncated or oversized frame throws to the caller and no reply is
        // written.
        byte[] requestBytes = readFrame(new DataInputStream(socket.getInputStream()), maxRequestSizeInBytes);
        byte[] responseBytes;
        try {
            MisaRiaMainServerExecuteRequest request = (MisaRiaMainServerExecuteRequest) misaRiaSerializer.deserialize(requestBytes);
            responseBytes = MisaRiaSystemContainer.getInstance().getMisaRiaMicroserviceProcessManager().execute(request.getMicroserviceName(),
                    request.getRequest());
        } catch (Exception e) {
            // Any failure, including a ClassCastException for a frame holding another type, is
            // answered with an error response instead of an exception.
            responseBytes = misaRiaSerializer.serialize(new MisaRiaExecuteResponse(null, true, getMessage(e)));
        }
        writeFrame(new DataOutputStream(socket.getOutputStream()), responseBytes);
    }

    /**
     * Uses toString when there is no message. A message ending in "caused by:", e.g. "can not
     * create remote bean of class:x caused by:", gets one space and its direct cause's text
     * appended; deeper causes are not added.
     */
    private static String getMessage(Exception e) {
        String message = e.getMessage() == null ? e.toString() : e.getMessage();
        if (message.endsWith("caused by:") && e.getCause() != null) {
            message = message + " " + e.getCause();
        }
        return message;
    }
}
