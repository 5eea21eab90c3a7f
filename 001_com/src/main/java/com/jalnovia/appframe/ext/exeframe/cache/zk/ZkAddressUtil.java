/*
 * Splits a ZooKeeper connection string of the form "user:password@host:port,host:port" at its
 * first '@'. The text before it yields credentials and the text after it the host list. Both
 * methods return null for blank input.
 */
package com.jalnovia.appframe.ext.exeframe.cache.zk;

import com.ai.aif.csf.zookeeper.client.curator.Passport;

import org.apache.commons.lang.StringUtils;

/**
 * 解析zk地址的工具类
 */
public class ZkAddressUtil {

    /**
     * 从用户配置的zk地址中解析出用户认证信息<br>
     * 比如地址指定格式为：user1:password2@127.0.0.1:2181,127.0.0.1:2182,127.0.0.1:2183<br>
     * 能获得用户user1，密码password2
     * 
     * @param config zk地址
     * @return 用户认证信息
     */
    public static Passport resolvePassport( String config ) {
        if (StringUtils.isBlank(config)) {
            return null;
        }

        Passport passport = null;
        
        int i = config.indexOf("@");
        // Example: "u:pw@h1:2181,h2:2181" yields user "u" and password "pw". Only the first ':'
        // splits, so "u:a:b@h" gives password "a:b". No '@', a leading '@', no ':' or an empty
        // side all give null.
        if (i > 0) {
            String authority = config.substring(0, i);
            if (StringUtils.isNotBlank(authority) && authority.contains(":")) {
                int j = authority.indexOf(":");
                if (j > 0 && j < authority.length()) {
                    String userName = authority.substring(0, j);
                    String password = authority.substring(j + 1);
                    if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(password)) {
                        passport = new Passport(userName, password);
                    }
                }
            }
        }
        
        return passport;
    }

    /**
     * 从用户的zk地址配置中解析出zk集群的地址<br>
     * 比如地址指定格式为：user1:password2@127.0.0.1:2181,127.0.0.1:2182,127.0.0.1:2183<br>
     * 能获得zk的地址127.0.0.1:2181,127.0.0.1:2182,127.0.0.1:2183
     * 
     * @param config zk地址
     * @return zk地址
     */
    public static String resolveAddress( String config ) {
        if (StringUtils.isBlank(config)) {
            return null;
        }
        
        String address = config;
        
        int i = config.indexOf("@");
        // With no '@', or with '@' at index 0, the whole string is returned unchanged, including
        // the '@' in the second case; "u:pw@h1:2181" gives "h1:2181".
        if (i > 0) { 
            address = config.substring(i + 1);
        }
        
        return address;
    }

}
