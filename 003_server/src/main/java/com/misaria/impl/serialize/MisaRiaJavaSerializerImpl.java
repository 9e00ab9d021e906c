/*
 * Turns objects into bytes with standard Java serialization and back, and keeps no state between
 * calls, so one instance can serve any number of them. Reading resolves each class first through
 * the context class loader captured when deserialize begins, and falls back to the stream's
 * default resolution only when that loader does not know the class.
 */
package com.misaria.impl.serialize;

import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Java serialization; objects are read with the current thread's context class loader, so that a microservice's own
 * classes can be read too.
 */
public class MisaRiaJavaSerializerImpl implements MisaRiaSerializer {

    @Override
    public byte[] serialize(Object object) throws IOException {
        // The buffer is read only after the try block, because closing the object stream flushes
        // its internal block buffer into it; reading earlier could miss bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(object);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        // Taken once, before the stream is built, so every class in one object graph resolves
        // through the same loader.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    // initialize is false so a class's static initializer runs on first real use,
                    // not merely because the class appears in the stream.
                    return Class.forName(desc.getName(), false, classLoader);
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(desc);
                }
            }
        }) {
            return objectInputStream.readObject();
        }
    }
}
