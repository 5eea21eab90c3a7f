/*
 * Serializable holder for one cfg_socket_filter row: an id, the owning socket code, a filter class
 * name, a sort id, state and remarks, with plain unchecked accessors. The DAO's getFilterClass
 * reads only the FILTER_CLASS column of active rows and does not use this class.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.po;

import java.io.Serializable;

public class CfgSocketFilter implements Serializable {
    private long filterId;
    private String cfgSocketCode;
    private String filterClass;
    private long sortId;
    /**
     * The DAO counts a row as active only when this is 'U'.
     */
    private String state;
    private String remarks;

    public CfgSocketFilter() {
    }

    public String getCfgSocketCode() {
        return this.cfgSocketCode;
    }

    public String getFilterClass() {
        return this.filterClass;
    }

    public long getFilterId() {
        return this.filterId;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public long getSortId() {
        return this.sortId;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setFilterId(long filterId) {
        this.filterId = filterId;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public void setCfgSocketCode(String cfgSocketCode) {
        this.cfgSocketCode = cfgSocketCode;
    }
}
