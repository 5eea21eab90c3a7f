/*
 * Sets up console logging, then loads the client property file from the context class loader once,
 * when the class is first initialized. JVM system properties replace any key the file already
 * defines, and the merged pairs are copied into a static map. Both accessors only read that map,
 * so values stay fixed for the life of the class. Client falls back to them when its own
 * per-connection parameters lack a key.
 */
package com.jalnovia.appframe.ext.flyingserver.client.config;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public final class ClientConfig
{

    private static transient Log log = LogFactory.getLog(ClientConfig.class);

    /**
     * Keys as they appear in the property file. Client reads most of them through its getParameter
     * overloads, but reads the read-timeout key by its literal string.
     */
    public static final String CLIENT_TCP_READTIMEOUT = "client.tcp.readTimeOut";

    public static final String CLIENT_TCP_CONNECTTIMEOUTMILLIS = "client.tcp.connectTimeoutMillis";

    public static final String CLIENT_TCP_KEEPALIVE = "client.tcp.keepAlive";

    public static final String CLIENT_TCP_REUSEADDRESS = "client.tcp.reuseAddress";

    public static final String CLIENT_TCP_TCPNODELAY = "client.tcp.tcpNoDelay";

    public static final String CLIENT_TCP_RECEIVEBUFFERSIZE = "client.tcp.receiveBufferSize";

    public static final String CLIENT_TCP_SENDBUFFERSIZE = "client.tcp.sendBufferSize";

    public static final String CLIENT_TCP_BACKLOG = "client.tcp.backlog";

    public static final String CLIENT_CHANNEL_IO = "client.channel.io";

    public static final String CLIENT_CHANNEL_NUM = "client.channel.num";

    public static final String CLIENT_CHANNEL_THREAD_ACCEPTOR = "client.channel.thread.acceptor";

    public static final String CLIENT_CHANNEL_THREAD_WORKER = "client.channel.thread.worker";

    public static final String CLIENT_CLUSTER_LOADBALANCE = "client.cluster.loadbalance";

    public static final String CLIENT_CLUSTER_CHECK_ENABLE = "client.cluster.check.enable";

    public static final String CLIENT_CLUSTER_CHECK_INTERVAL = "client.cluster.check.interval";
    
    public static final String CLIENT_CLUSTER_IDLE_CHECK_INTERVAL = "client.cluster.idle_check.interval";

    /**
     * Merged file and system-property values. The static initializer below writes them, and the
     * two accessors only read them. Keys and values are strings.
     */
    private static final HashMap CFG_CACHE = new HashMap();

    static
    {
        try
        {
            Properties logProperties = new Properties();
            logProperties.setProperty("log4j.appender.console",
                "org.apache.log4j.ConsoleAppender");
            logProperties
                .setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
            logProperties.setProperty("log4j.appender.console.layout.ConversionPattern",
                "[%d] [%t] (%F:%L) %-5p %c - %m%n");
            // Sends root log output at error level and above to the console appender configured
            // above.
            logProperties.setProperty("log4j.rootLogger", "error,console");
            PropertyConfigurator.configure(logProperties);

            // 加载资源文件
            InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                "com/jalnovia/appframe/ext/flyingserver/client/FlyingClient.properties");
            Properties prop = new Properties();
            try
            {
                // A missing resource leaves the stream null, so this load fails. The catch below
                // turns any failure into a RuntimeException, which aborts class initialization and
                // makes every later use of the class fail.
                prop.load(is);
            }
            finally
            {
                if (is != null)
                {
                    is.close();
                }
            }

            // 如果开启debug模式则输出配置文件中的内容
            if (log.isDebugEnabled())
            {
                log.debug("FlyingClient.properties配置文件对应的内容:" + prop);
            }

            // 读取系统参数，如果有则进行覆盖
            Set keys = prop.keySet();
            Iterator iter = keys.iterator();

            while (iter.hasNext())
            {
                String item = (String) iter.next();
                // 如果属性中包含该参数
                if (System.getProperties().containsKey(item))
                {
                    // Only keys already in the file can be overridden. A system property such as
                    // -Dclient.channel.num=4 takes effect only if the file defines
                    // client.channel.num, and system properties the file lacks are never copied
                    // in.
                    prop.setProperty(item, System.getProperty(item));

                    if (log.isInfoEnabled())
                    {
                        log.info("系统参数覆盖了文件中的配置," + item + "=" + System.getProperty(item));
                    }
                }
            }

            // Copying runs after the override pass, so the cache holds the final values.
            Iterator cacheIter = keys.iterator();

            while (cacheIter.hasNext())
            {
                String item = (String) cacheIter.next();
                CFG_CACHE.put(item, prop.getProperty(item));
            }

            if (log.isDebugEnabled())
            {
                log.debug("系统参数配置:" + ClientConfig.CFG_CACHE);
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException("无法获得com/jalnovia/appframe/ext/flyingserver/client/FlyingClient.properties配置文件", ex);
        }
    }

    private ClientConfig()
    {
    }

    /**
     * 通过key值获得对应的配置信息
     * 
     * @param key key值
     * @return 对应的配置信息
     */
    public static String getClientConfig(String key)
    {
        // Returns null for keys absent from the file. Client treats null and blank alike and falls
        // back to its default.
        return (String) CFG_CACHE.get(key);
    }

    /**
     * 通过前缀获得对应的配置信息列表
     * 
     * @param prefix 配置key的前缀
     * @return 对应的配置信息列表
     */
    public static Properties getClientByPrefix(String prefix)
    {
        Properties p = new Properties();

        Set key = CFG_CACHE.keySet();
        Iterator iter = key.iterator();

        while (iter.hasNext())
        {
            String item = (String) iter.next();

            // 如果含有前缀
            if (StringUtils.indexOf(item, prefix) != -1)
            {
                // Keys match when they contain the prefix anywhere; every occurrence is then
                // stripped and the rest trimmed. With prefix client.tcp. the key
                // client.tcp.backlog becomes backlog.
                p.setProperty(StringUtils.replace(item, prefix, "").trim(), (String) CFG_CACHE.get(item));
            }
        }

        return p;
    }
}
