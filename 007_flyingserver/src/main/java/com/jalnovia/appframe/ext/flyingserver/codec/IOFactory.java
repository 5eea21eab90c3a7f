package com.jalnovia.appframe.ext.flyingserver.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns the transfer objects into bytes and back. The way is named by the system property
 * flyingserver.io, which client and server must share; "java" (the default when it is not set)
 * is Java serialization, the only way there is.
 */
public final class IOFactory {

    public static final String IO = "flyingserver.io";

    private IOFactory() {
    }

    /**
     * Checks flyingserver.io and throws for a way this program does not have.
     */
    public static void init() {
        String io = System.getProperty(IO);
        if (io != null && !io.trim().equals("") && !io.trim().equalsIgnoreCase("java")) {
            throw new IllegalArgumentException("不支持的" + IO + "=" + io + ",只支持java");
        }
    }

    public static byte[] object2bytes(Object obj) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        out.close();
        return bytes.toByteArray();
    }

    public static Object bytes2object(byte[] bytes) throws Exception {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
