package com.misaria.impl.entrypoint.microservice;

import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * The entry point behind the microservice's JLRMC server: it reads one request frame and replies with the error
 * string "not supported yet".
 */
public class MisaRiaMicroserviceRmcEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    private static final String NOT_SUPPORTED_YET = "not supported yet";

    private final MisaRiaSerializer misaRiaSerializer;

    private final int maxRequestSizeInBytes;

    public MisaRiaMicroserviceRmcEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.JLRMC);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        Integer configuredMaxRequestSizeInBytes = MisaRiaSystemContainer.getInstance().getMaxRequestSizeInBytes();
        int maxSizeInBytes = configuredMaxRequestSizeInBytes == null ? maxRequestSizeInBytes : configuredMaxRequestSizeInBytes;
        readFrame(new DataInputStream(socket.getInputStream()), maxSizeInBytes);
        writeFrame(new DataOutputStream(socket.getOutputStream()), misaRiaSerializer.serialize(NOT_SUPPORTED_YET));
    }
}
