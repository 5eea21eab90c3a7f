/*
 * Keeps a raw policy JSON string and the Switches bean fastjson parses from it, and answers
 * whether a cluster and cache pair may be used. The two fields always change together in apply.
 * Until a non-null policy has been applied, isON returns true for every pair.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

import com.alibaba.fastjson.JSON;

/**
 * 从开关策略获取是否要进行缓存操作
 */
public class SwitchPolicy {

    private String policy = null;
    private Switches switches = null;

    public SwitchPolicy() {
        this(null);
    }

    public SwitchPolicy(String policy) {
        apply(policy);
    }

    /**
     * 判断开关是否ON
     * 若系统开关或集群开关OFF，则相应的所有缓存都不可用
     * 若缓存的开关OFF，则此缓存不可用。
     * 未配置的开关视为ON
     */
    public boolean isON(String clusterName, String cacheName) {
        if (policy == null) {
            return true;
        } else {
            Boolean systemON = switches.getSystem();
            if (systemON == null) systemON = true;
            Boolean clusterON = switches.getCluster() == null ? null : switches.getCluster().get(clusterName);
            if (clusterON == null) clusterON = true;
            // getCaches returns an empty map when none was set, so no null check is needed here;
            // e.g. system true, cluster entry missing (counted as on), cache false gives false.
            Boolean cacheON = switches.getCaches().get(cacheName);
            if (cacheON == null) cacheON = true;
            return systemON && clusterON && cacheON;
        }
    }

    public void apply(String policy) {
        // A null policy is ignored and the previous policy and switches stay in place; the no-arg
        // constructor relies on this.
        if (policy == null) return;
        this.policy = policy;
        switches = JSON.parseObject(policy, Switches.class);
    }

    public String getPolicy() {
        return policy;
    }

}
