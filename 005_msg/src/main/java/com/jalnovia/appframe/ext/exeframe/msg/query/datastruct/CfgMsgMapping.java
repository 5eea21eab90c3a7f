/*
 * A serializable holder for one mapping row whose six fields are set one by one. Only the name and
 * the value have getters, and nothing here checks or parses what is set.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct;

import java.io.Serializable;

/**
 * One mapping of a message configuration (cfg_msg_mapping); the value joins the row's value
 * columns.
 */
public class CfgMsgMapping implements Serializable {
    /**
     * A primitive long, so it reads 0 rather than null until setMappingId runs.
     */
    private long mappingId;
    private String cfgMsgCode;
    private String mappingName;
    private String serverGroup;
    private String mappingValue;
    private String state;

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public void setCfgMsgCode(String cfgMsgCode) {
        this.cfgMsgCode = cfgMsgCode;
    }

    public String getMappingName() {
        return mappingName;
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;
    }

    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    public String getMappingValue() {
        return mappingValue;
    }

    public void setMappingValue(String mappingValue) {
        this.mappingValue = mappingValue;
    }

    public void setState(String state) {
        this.state = state;
    }
}
