/*
 * Serializable payload for a group failover event, carrying the group names before and after the
 * switch through plain getters and setters.
 */
package com.jalnovia.appframe.ext.exeframe.cache.event;

import java.io.Serializable;

/**
 * 组切换事件附带信息，包括切换前组、切换后组
 */
public class FailoverEventData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields start as null and stay null until set, and toString prints an unset field as
     * 'null' inside quotes.
     */
    String groupBefore = null;
    String groupAfter = null;

    public String getGroupBefore() {
        return groupBefore;
    }

    public void setGroupBefore(String groupBefore) {
        this.groupBefore = groupBefore;
    }

    public String getGroupAfter() {
        return groupAfter;
    }

    public void setGroupAfter(String groupAfter) {
        this.groupAfter = groupAfter;
    }

    @Override
    public String toString() {
        return "FailoverEventData{" + "groupBefore='" + groupBefore + '\'' + ", groupAfter='" + groupAfter + '\'' + '}';
    }
}
