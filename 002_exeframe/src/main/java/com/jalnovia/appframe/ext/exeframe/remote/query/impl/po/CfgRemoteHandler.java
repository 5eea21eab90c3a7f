/*
 * Holds one cfg_remote_handler row as a serializable bean: a numeric handlerId, the cfgRemoteCode
 * of its cfg_remote row, an interface class name, an implementation class name, a state and
 * remarks. IRemoteDAO.getRemoteHandler returns an array of these for one code, so one code can
 * list several interfaces.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.po;

import java.io.Serializable;

/**
 * Plain bean for one cfg_remote_handler row: an interface and its implementation served under
 * cfgRemoteCode.
 */
public class CfgRemoteHandler implements Serializable {
    /**
     * handlerId is a primitive long, so an unset bean reports 0 rather than null.
     */
    private long handlerId;
    private String cfgRemoteCode;
    private String interfaceClassName;
    private String implClassName;
    private String state;
    private String remarks;

    public CfgRemoteHandler() {
    }

    public long getHandlerId() {
        return this.handlerId;
    }

    public String getCfgRemoteCode() {
        return this.cfgRemoteCode;
    }

    public String getInterfaceClassName() {
        return this.interfaceClassName;
    }

    public String getImplClassName() {
        return this.implClassName;
    }

    public String getState() {
        return this.state;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setHandlerId(long handlerId) {
        this.handlerId = handlerId;
    }

    public void setCfgRemoteCode(String cfgRemoteCode) {
        this.cfgRemoteCode = cfgRemoteCode;
    }

    public void setInterfaceClassName(String interfaceClassName) {
        this.interfaceClassName = interfaceClassName;
    }

    public void setImplClassName(String implClassName) {
        this.implClassName = implClassName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
