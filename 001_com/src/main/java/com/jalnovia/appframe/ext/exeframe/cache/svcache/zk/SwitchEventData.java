/*
 * Holds one switch event as plain mutable fields, each null until a setter fills it. The switch
 * type decides which of the cache, system and cluster names carry a value, and the value,
 * condition and version may also be missing, so a reader must null-check every getter result
 * rather than assume the object is complete.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

/**
 * 开关策略数据的 Bean，即Zookeeper上获取的数据，封装成该对象
 */
public class SwitchEventData {

    private String switchType = null;    // 事件发生的开关类型

    // 根据SwitchType的不同，以下字段可能有值、也可能没有值
    private String cacheName = null;    // 事件发生的数据类型( 即 IBOCfgCache的主键: CACHE_CODE)
    private String systemName = null;    // 事件发生的系统名称 (即部署应用实例的名称)
    private String clusterName = null;    // 事件发生的环境( 即 IBOCfgCacheGroup的主键: GROUP_NAME)

    private String switchValue = null;    // ENABLE / DISABLE，不一定创建该对象时就会存在
    private String switchCondition = null;
    /**
     * Boxed Long so that an unknown version stays null instead of reading as zero; a caller
     * comparing versions has to handle that null first.
     */
    private Long version = null;    // 数据版本

    // getter / setter
    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }

    public String getSwitchCondition() {
        return switchCondition;
    }

    public void setSwitchCondition(String switchCondition) {
        this.switchCondition = switchCondition;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

}
