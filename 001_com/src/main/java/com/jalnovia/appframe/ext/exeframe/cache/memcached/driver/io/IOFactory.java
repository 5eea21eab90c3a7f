/*
 * Converts cached values to and from bytes through one serializer, chosen the first time either
 * conversion runs and then kept in a static field. Later changes to the parameter are not seen
 * once a serializer exists. The nested JavaSerializable does the work with ObjectOutputStream and
 * ObjectInputStream over in-memory byte arrays.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.lang.StringUtils;

/**
 * Turns cached values into bytes and back with the serialization named by the cache parameter
 * COMMON/Serialization ("java", the default, is Java serialization).
 */
public class IOFactory {

    public static final String JAVA = "java";

    private static ISerializable serializable = null;

    /**
     * The lock makes concurrent first calls create a single serializer; every later call still
     * takes the lock.
     */
    private static synchronized ISerializable getSerializable() {
        if (serializable == null) {
            String name = CacheConfig.getInstance().getCacheParam("COMMON", "Serialization");
            if (StringUtils.isBlank(name) || JAVA.equalsIgnoreCase(name)) {
                serializable = new JavaSerializable();
            } else {
                // The field stays null, so each later conversion reads the parameter again and
                // throws again.
                throw new IllegalArgumentException("Unsupported COMMON/Serialization: " + name);
            }
        }
        return serializable;
    }

    public static byte[] object2bytes(Object object) throws IOException {
        return getSerializable().object2bytes(object);
    }

    public static Object bytes2object(byte[] bytes) throws IOException, ClassNotFoundException {
        return getSerializable().bytes2object(bytes);
    }

    /**
     * Java serialization; null stays null both ways.
     */
    static class JavaSerializable implements ISerializable {
        public byte[] object2bytes(Object object) throws IOException {
            if (object == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(object);
            // Closing flushes the data the object stream still buffers; taking the bytes before
            // this could return an incomplete stream.
            oos.close();
            return out.toByteArray();
        }

        public Object bytes2object(byte[] bytes) throws IOException, ClassNotFoundException {
            if (bytes == null) {
                return null;
            }
            // The constructor reads the stream header first, so bytes that are not Java
            // serialization fail here with an IOException.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                // The stream is closed even when readObject throws ClassNotFoundException for a
                // class missing from this JVM.
                ois.close();
            }
        }
    }
}
