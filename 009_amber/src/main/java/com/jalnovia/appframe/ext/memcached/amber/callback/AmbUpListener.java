/*
 * Receives a replacement memcached.properties from Amber, parses it into Properties and hands it
 * to MemcachedConfigure; failures are logged rather than thrown, and the stream is closed whatever
 * the outcome.
 */
package com.jalnovia.appframe.ext.memcached.amber.callback;

import com.ai.aif.amber.anno.AmberUpdate;
import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.jalnovia.appframe.ext.memcached.MemcachedConfigure;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AMBER回调改变配置文件的接口
 */
@AmberUpdate("{memcached.properties}")
public class AmbUpListener implements IAmbUpListener {
    private static transient Log logger = LogFactory.getLog(AmbUpListener.class);

    public void reload(InputStream inputStream) {
        // A null stream is logged and ignored, so the current memcached configuration stays in
        // place.
        if(inputStream == null){
            logger.error("Amber回调接口获取的InputStream为null!");
            return;
        }
        
        try {
            Properties props = new Properties();
            // If loading throws, setProperties is skipped and the previous settings remain active.
            props.load(inputStream);
            MemcachedConfigure.setProperties(props);

            logger.error(String.format("Amber回调刷新'%s'配置成功", "memcached.properties"));
        } catch (Exception e) {
            logger.error(String.format("Amber回调刷新'%s'配置失败", "memcached.properties"), e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }
}
