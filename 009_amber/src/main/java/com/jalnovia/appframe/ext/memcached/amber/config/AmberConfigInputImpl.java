/*
 * Supplies the memcached configuration from the Amber platform: construction starts Amber's remote
 * connection, then each stream request fetches memcached.properties as UTF-8.
 */
package com.jalnovia.appframe.ext.memcached.amber.config;

import com.ai.aif.amber.core.AmberListener;
import com.ai.aif.amber.core.GetFilesPathValue;
import com.jalnovia.appframe.ext.memcached.config.ConfigInput;

import java.io.InputStream;

/**
 * 从Amber平台获取配置文件的实现类
 */
public class AmberConfigInputImpl implements ConfigInput {
    public AmberConfigInputImpl(){
        try {
            AmberListener.getInstance().initRemote();
        } catch (Exception e) {
            throw new RuntimeException("初始化Amber失败", e);
        }
    }
    
    public InputStream getMemcachedConfigInputStream() {
        return GetFilesPathValue.getInstance().getInputStreamConfig("memcached.properties", "utf-8");
    }
}
