package com.ai.aif.amber.core;

import com.ai.appframe2.util.ResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Stand-in for the config centre's file reader. The centre is a folder: the classpath file
 * amber.properties names it as amber.config.dir, and a config file's path is its path under that
 * folder. The files are held in UTF-8.
 */
public class GetFilesPathValue {
    public static final String SETTINGS = "amber.properties";
    private static GetFilesPathValue instance;

    private final Properties settings;

    private GetFilesPathValue() throws Exception {
        settings = ResourceUtil.loadPropertiesFromClassPath(SETTINGS);
        if (settings.getProperty("amber.config.dir") == null) {
            throw new IllegalStateException("No amber.config.dir in " + SETTINGS);
        }
    }

    public static synchronized GetFilesPathValue getInstance() {
        if (instance == null) {
            try {
                instance = new GetFilesPathValue();
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return instance;
    }

    String getSetting(String key, String defaultValue) {
        return settings.getProperty(key, defaultValue);
    }

    /** The file's bytes as held, or null when the centre has no such file. */
    byte[] read(String path) {
        File file = new File(settings.getProperty("amber.config.dir"), path);
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The file's text in the encoding asked for, or null when the centre has no such file. */
    public InputStream getInputStreamConfig(String path, String encoding) {
        byte[] content = read(path);
        if (content == null) {
            return null;
        }
        try {
            return new ByteArrayInputStream(new String(content, StandardCharsets.UTF_8).getBytes(encoding));
        } catch (Exception e) {
            throw new IllegalArgumentException("Encoding " + encoding + ": " + e.getMessage(), e);
        }
    }
}
