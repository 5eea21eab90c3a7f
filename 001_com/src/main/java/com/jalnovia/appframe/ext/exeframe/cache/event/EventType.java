package com.jalnovia.appframe.ext.exeframe.cache.event;

/**
 * 事件类型
 */
public enum EventType {
    /** 组切换 **/
    GROUP_FAILOVER;
}
