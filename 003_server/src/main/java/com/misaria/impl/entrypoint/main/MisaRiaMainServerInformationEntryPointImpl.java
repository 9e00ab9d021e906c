/*
 * handleConnection looks at the first byte of the connection without consuming it and then passes
 * the whole stream to one of two handlers. The binary handler reuses the base class's
 * answerObjectRequest with the binary interpreter. The HTTP handler parses the request line and
 * headers itself, never reads a request body, and calls the HTTP interpreter with the method,
 * target and headers. It maps that interpreter's exception to 404 or 500 and then writes the
 * status line, any result headers, and fixed Content-Type, Content-Length and Connection: close
 * headers before the JSON body. Both interpreters are fetched from the singleton manager on each
 * request.
 */
package com.misaria.impl.entrypoint.main;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.binary.MisaRiaMainServerInformationBinaryCommandInterpreter;
import com.misaria.command.interpreter.information.main.http.MisaRiaMainServerInformationHttpCommandInterpreter;
import com.misaria.command.interpreter.information.main.http.exception.MisaRiaInformationHttpCommandInterpreterException;
import com.misaria.impl.entrypoint.base.MisaRiaBaseSocketEntryPointImpl;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.serialize.MisaRiaSerializer;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * The information port of the main server. A connection that starts with a letter is an HTTP/1.1 request for the
 * HTTP information interpreter, whose result object is sent as a JSON body; any other connection carries one frame
 * with a serialized MisaRiaMainServerInformationInput for the binary information interpreter.
 */
public class MisaRiaMainServerInformationEntryPointImpl extends MisaRiaBaseSocketEntryPointImpl {

    /**
     * serializeNulls keeps null fields in the JSON, and enableComplexMapKeySerialization lets maps
     * with non-string keys be written as arrays of key/value pairs.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();

    private final MisaRiaSerializer misaRiaSerializer;

    /**
     * Applies only to the binary frame; the HTTP path reads lines without a size cap.
     */
    private final int maxRequestSizeInBytes;

    public MisaRiaMainServerInformationEntryPointImpl(MisaRiaSerializer misaRiaSerializer, int maxRequestSizeInBytes) {
        super(MisaRiaEntryPointType.INFORMATION);
        this.misaRiaSerializer = misaRiaSerializer;
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    @Override
    public void handleConnection(Socket socket) throws Exception {
        BufferedInputStream inputStream = new BufferedInputStream(socket.getInputStream());
        // mark then reset puts the peeked byte back, so both handlers read the request from its
        // first byte.
        inputStream.mark(1);
        int first = inputStream.read();
        inputStream.reset();
        // "GET" starts with 'G', a letter, so it goes to HTTP. A frame under 16 MB starts with a
        // 0x00 length byte and goes to binary. An empty connection gives -1, which is not a
        // letter, so readFrame then fails with EOFException.
        if (Character.isLetter(first)) {
            handleHttp(inputStream, socket.getOutputStream());
        } else {
            handleBinary(inputStream, socket.getOutputStream());
        }
    }

    private void handleBinary(InputStream inputStream, OutputStream outputStream) throws Exception {
        MisaRiaMainServerInformationBinaryCommandInterpreter interpreter = (MisaRiaMainServerInformationBinaryCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerInformationBinaryCommandInterpreter.class);
        // The binary interpreter is given System.out as its output stream.
        answerObjectRequest(inputStream, outputStream, misaRiaSerializer, maxRequestSizeInBytes, input -> interpreter.doCommand(input, System.out));
    }

    private void handleHttp(InputStream inputStream, OutputStream outputStream) throws IOException {
        // "GET /info HTTP/1.1" splits into method "GET" and target "/info"; the protocol part is
        // ignored, and a missing target becomes "".
        String[] requestLine = readLine(inputStream).split(" ");
        Properties headers = new Properties();
        // Stops at the blank line ending the headers, or at end of stream, because readLine then
        // returns "".
        for (String line = readLine(inputStream); !line.isEmpty(); line = readLine(inputStream)) {
            int colon = line.indexOf(':');
            // Lines without a colon, or starting with one, are skipped; a repeated header name
            // keeps only its last value.
            if (colon > 0) {
                headers.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        MisaRiaMainServerInformationHttpCommandInterpreter interpreter = (MisaRiaMainServerInformationHttpCommandInterpreter)
                MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMainServerInformationHttpCommandInterpreter.class);
        int code;
        String reasonPhrase;
        Properties responseHeaders = null;
        Object body;
        try {
            MisaRiaInformationHttpCommandInterpreterFunctionResult result = interpreter.doCommand(requestLine[0],
                    requestLine.length > 1 ? requestLine[1] : "", headers, null);
            MisaRiaHttpResponseStatus status = result.getResponseStatus();
            code = status.getCode();
            reasonPhrase = status.getReasonPhrase();
            responseHeaders = result.getResponseHeaders();
            body = result.getResultObject();
        } catch (MisaRiaInformationHttpCommandInterpreterException e) {
            // A nested interpreter exception as the cause means 404; any other cause, or none,
            // means 500, and the message is sent as a JSON string.
            boolean notFound = e.getCause() instanceof MisaRiaInformationHttpCommandInterpreterException;
            code = notFound ? 404 : 500;
            reasonPhrase = notFound ? "Not Found" : "Internal Server Error";
            body = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
        }
        // A null body is sent as an empty body with Content-Length 0.
        byte[] bodyBytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        StringBuilder response = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reasonPhrase).append("\r\n");
        // Result headers are written before the fixed ones, so a result header with one of those
        // names appears twice.
        if (responseHeaders != null) {
            for (Map.Entry<Object, Object> header : responseHeaders.entrySet()) {
                response.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        response.append("Content-Type: application/json\r\n")
                .append("Content-Length: ").append(bodyBytes.length).append("\r\n")
                .append("Connection: close\r\n\r\n");
        // Header bytes are ISO-8859-1 and the body is UTF-8, and Content-Length counts the UTF-8
        // bytes.
        outputStream.write(response.toString().getBytes(StandardCharsets.ISO_8859_1));
        outputStream.write(bodyBytes);
        outputStream.flush();
    }

    /**
     * Reads byte by byte up to LF or end of stream, drops every CR, and returns "" when the stream
     * has ended.
     */
    private static String readLine(InputStream inputStream) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = inputStream.read(); b != -1 && b != '\n'; b = inputStream.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
