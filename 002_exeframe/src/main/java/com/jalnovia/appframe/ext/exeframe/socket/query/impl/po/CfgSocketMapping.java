/*
 * Serializable holder for one cfg_socket_mapping row, a name/value pair of socket settings for a
 * socket code, with plain unchecked accessors. SocketDAOImpl reads these columns directly into
 * maps and arrays rather than through this class.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.po;

import java.io.Serializable;

public class CfgSocketMapping implements Serializable {
    /**
     * getSocketConfigMapping orders rows by this id, so for a repeated name the value of the row
     * with the higher id survives.
     */
    private long mappingId;
    private String cfgSocketCode;
    /**
     * The names bind-address and port are the ones getSocketParam picks out, ignoring case.
     */
    private String mappingName;
    private String mappingValue;
    private String state;
    private String remarks;

    public CfgSocketMapping() {
    }

    public String getCfgSocketCode() {
        return this.cfgSocketCode;
    }

    public long getMappingId() {
        return this.mappingId;
    }

    public String getMappingName() {
        return this.mappingName;
    }

    public String getMappingValue() {
        return this.mappingValue;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setMappingValue(String mappingValue) {
        this.mappingValue = mappingValue;
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public void setCfgSocketCode(String cfgSocketCode) {
        this.cfgSocketCode = cfgSocketCode;
    }
}
