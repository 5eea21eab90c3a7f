/*
 * Bean that fastjson fills from the policy JSON: one system flag plus a flag per cluster name and
 * per cache name.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 开关策略的数据Bean
 */
public class Switches {

    private Boolean system = true;
    private Map<String, Boolean> cluster = new HashMap<String, Boolean>();
    private Map<String, Boolean> caches = new HashMap<String, Boolean>();

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        // A null system flag is stored as true, so an absent setting reads as on.
        this.system = system == null ? true : system;
    }

    public Map<String, Boolean> getCluster() {
        return cluster;
    }

    public void setCluster(Map<String, Boolean> cluster) {
        this.cluster = cluster;
    }

    public Map<String, Boolean> getCaches() {
        // A null caches map is handed out as an empty map, while getCluster can still return null,
        // which SwitchPolicy checks for.
        return caches == null ? Collections.<String, Boolean>emptyMap() : caches;
    }

    public void setCaches(Map<String, Boolean> caches) {
        this.caches = caches;
    }
}
