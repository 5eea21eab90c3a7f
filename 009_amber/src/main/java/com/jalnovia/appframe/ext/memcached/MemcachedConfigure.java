package com.jalnovia.appframe.ext.memcached;

import com.jalnovia.appframe.ext.memcached.config.ConfigInput;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * The memcached settings (memcached.properties). They are read on first use: from the config
 * centre when amber.properties is on the class path (its input class is loaded by name, as the
 * other config inputs do), else from the class path. The config centre's update callback replaces
 * them through setProperties when the file changes there.
 */
public final class MemcachedConfigure {

    public static final String MEMCACHED_CONFIG = "memcached.properties";
    public static final String AMBER_CONFIG = "amber.properties";

    private static Properties properties = null;

    private MemcachedConfigure() {
    }

    public static synchronized Properties getProperties() throws Exception {
        if (properties == null) {
            ClassLoader loader = MemcachedConfigure.class.getClassLoader();
            InputStream in = loader.getResource(AMBER_CONFIG) == null ? loader.getResourceAsStream(MEMCACHED_CONFIG)
                    : ((ConfigInput) Class.forName("com.jalnovia.appframe.ext.memcached.amber.config.AmberConfigInputImpl")
                            .newInstance()).getMemcachedConfigInputStream();
            if (in == null) {
                throw new RuntimeException("ERROR:ConfigReader-NotFindConfigInfo : " + MEMCACHED_CONFIG);
            }
            try {
                Properties props = new Properties();
                props.load(in);
                properties = props;
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        return properties;
    }

    public static synchronized void setProperties(Properties props) {
        properties = props;
    }
}
