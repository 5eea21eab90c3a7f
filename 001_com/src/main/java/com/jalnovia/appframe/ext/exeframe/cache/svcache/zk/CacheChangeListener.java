package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;

import java.util.List;

/**
 * 缓存变化控制接口 <br>
 */
public interface CacheChangeListener {

    /**
     * 缓存创建事件 <br>
     *
     * @param cacheName 被创建缓存名称
     */
    public void cacheCreated(String cacheName, List<ResultCacheConfig> configs);

    /**
     * 缓存删除事件 <br>
     *
     * @param cacheName 被删除缓存名称
     */
    public void cacheDeleted(String cacheName);

    /**
     * 缓存修改事件 <br>
     *
     * @param cacheName 被修改缓存名称
     */
    public void cacheModified(String cacheName, List<ResultCacheConfig> configs);

    /**
     * 缓存开关配置变化 <br>
     *
     * @param policy 原有策略
     * @param data 新开关配置信息
     */
    public void cacheSwitched(String policy, SwitchEventData data);
}
