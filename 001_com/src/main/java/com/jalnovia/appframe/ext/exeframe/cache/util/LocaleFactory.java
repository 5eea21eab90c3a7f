package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the cache framework, read from the bundle messages.properties beside this class.
 * A key the bundle lacks is handed back as the message.
 */
public class LocaleFactory {

    private static final String BUNDLE = "com.jalnovia.appframe.ext.exeframe.cache.util.messages";

    public static String getResource(String key) {
        return getResource(key, null);
    }

    /**
     * The arguments fill the {0}, {1}, ... places of the message.
     */
    public static String getResource(String key, Object[] args) {
        String message;
        try {
            message = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return args == null ? message : MessageFormat.format(message, args);
    }
}
