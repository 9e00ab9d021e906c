/*
 * Turns objects into byte arrays and back, and either direction may throw any exception.
 */
package com.misaria.interfaces.serialize;

public interface MisaRiaSerializer {

    byte[] serialize(Object object) throws Exception;

    Object deserialize(byte[] bytes) throws Exception;
}
