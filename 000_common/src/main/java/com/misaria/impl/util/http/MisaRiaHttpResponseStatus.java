/*
 * Five HTTP response statuses, each pairing its numeric code with a reason phrase; the constant
 * name repeats both, so HTTP_404_NOT_FOUND gives 404 and "Not Found".
 */
package com.misaria.impl.util.http;

public enum MisaRiaHttpResponseStatus {

    HTTP_200_OK(200, "OK"),
    HTTP_302_FOUND(302, "Found"),
    HTTP_400_BAD_REQUEST(400, "Bad Request"),
    HTTP_404_NOT_FOUND(404, "Not Found"),
    HTTP_503_SERVICE_UNAVAILABLE(503, "Service Unavailable");

    private final int code;

    private final String reasonPhrase;

    MisaRiaHttpResponseStatus(int code, String reasonPhrase) {
        this.code = code;
        this.reasonPhrase = reasonPhrase;
    }

    public int getCode() {
        return code;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
