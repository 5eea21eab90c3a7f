/*
 * Holds one cfg_remote row as a serializable bean with a no-argument constructor and a getter and
 * setter for each of its six text fields, all null until set. IRemoteDAO.getRemoteConfig returns
 * it, and IRemoteSV hands it on unchanged.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.po;

import java.io.Serializable;

/**
 * Plain bean for one cfg_remote row keyed by cfgRemoteCode.
 */
public class CfgRemote implements Serializable {
    /**
     * cfgRemoteCode is the key that both IRemoteDAO lookups take, and CfgRemoteHandler rows carry
     * it to link back to this row.
     */
    private String cfgRemoteCode;
    private String remoteGrp;
    private String remoteDesc;
    private String remoteLocator;
    private String state;
    private String remarks;

    public CfgRemote() {
    }

    public String getCfgRemoteCode() {
        return this.cfgRemoteCode;
    }

    public String getRemoteGrp() {
        return this.remoteGrp;
    }

    public String getRemoteDesc() {
        return this.remoteDesc;
    }

    public String getRemoteLocator() {
        return this.remoteLocator;
    }

    public String getState() {
        return this.state;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setCfgRemoteCode(String cfgRemoteCode) {
        this.cfgRemoteCode = cfgRemoteCode;
    }

    public void setRemoteGrp(String remoteGrp) {
        this.remoteGrp = remoteGrp;
    }

    public void setRemoteDesc(String remoteDesc) {
        this.remoteDesc = remoteDesc;
    }

    public void setRemoteLocator(String remoteLocator) {
        this.remoteLocator = remoteLocator;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
