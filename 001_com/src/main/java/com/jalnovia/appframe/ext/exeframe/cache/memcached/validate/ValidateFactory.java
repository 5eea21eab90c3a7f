/*
 * Checks a memcached server socket before use: it passes only when it is non-null and reports
 * itself connected. Otherwise a localized error is logged and false is returned, with no exception
 * thrown.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.validate;

import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对Memcached Server 端返回结果正确性判断。
 */
public class ValidateFactory {
    private static transient Log log = LogFactory.getLog(ValidateFactory.class);

    /**
     * Private constructor leaves the class usable only through its static method.
     */
    private ValidateFactory() {
    }

    public static boolean validate(Socket socket) {
        if (socket != null && socket.isConnected()) {
            return true;
        }

        else {
            log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.memcached.validate.ValidateFactory.validate.error"));
            return false;
        }
    }

}
