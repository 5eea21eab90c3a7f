package com.ai.appframe2.util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the framework's classpath resource helpers.
 */
public class ResourceUtil {
    private static InputStream open(String name) throws Exception {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException("No " + name + " on the classpath");
        }
        return in;
    }

    public static Properties loadPropertiesFromClassPath(String name) throws Exception {
        Properties p = new Properties();
        try (InputStream in = open(name)) {
            p.load(in);
        }
        return p;
    }

    /** The entries whose key starts with "prefix."; with cutPrefix, keyed without that prefix. */
    public static Properties loadPropertiesFromClassPath(String name, String prefix, boolean cutPrefix) throws Exception {
        Properties all = loadPropertiesFromClassPath(name);
        Properties p = new Properties();
        for (String key : all.stringPropertyNames()) {
            if (key.startsWith(prefix + ".")) {
                p.setProperty(cutPrefix ? key.substring(prefix.length() + 1) : key, all.getProperty(key));
            }
        }
        return p;
    }

    /** The file's text (UTF-8). */
    public static String loadFileFromClassPath(String name) throws Exception {
        try (InputStream in = open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
