package com.ai.appframe2.util.locale;

/**
 * Stand-in for the framework's message bundle: it holds no messages, so a key is handed back as its
 * message.
 */
public class AppframeLocaleFactory {
    public static String getResource(String key) {
        return key;
    }
}
