/*
 * Loads socket/socket.properties from the classpath once, when the class initializes, and answers
 * key lookups from it. If loading fails, class initialization fails, so the first use throws.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query;

import com.ai.appframe2.util.ResourceUtil;

import java.util.Properties;

/**
 * <p>Description:  配置文件公用属性类</p>
 */
public class Configure {
    private static Properties PROP = null;
    static {
        try{
            PROP = ResourceUtil.loadPropertiesFromClassPath("socket/socket.properties");
        }catch(Throwable ex){
            throw new RuntimeException("装载socket/socket.properties文件失败", ex);
        }
    }

    private Configure() {
    }

    public static String getQueryClassName() {
        // Trims surrounding spaces. If the key is missing, getProperty returns null and trim
        // throws NullPointerException.
        return PROP.getProperty("socket.query.classname").trim();
    }
    
    public static String getProperty(String key) {
        return PROP.getProperty(key);
    }    
}
