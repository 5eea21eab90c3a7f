package com.jalnovia.appframe.ext.memcached.config;

import java.io.InputStream;

/**
 * Supplies the memcached settings file, memcached.properties; MemcachedConfigure reads it.
 */
public interface ConfigInput {

    public InputStream getMemcachedConfigInputStream();

}
