/*
 * Three constants naming the request, response and protocol-buffer size settings.
 */
package com.misaria.common.enums.property;

public enum MisaRiaCommonPropertyType {

    MAX_REQUEST_SIZE_IN_BYTES,
    MAX_RESPONSE_SIZE_IN_BYTES,
    BINARY_PROTOCOL_BUFFER_SIZE_IN_BYTES
}
