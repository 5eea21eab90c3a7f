/*
 * Serializable holder for one cfg_socket row: code, group, description, business class name, state
 * and remarks, each with a plain getter and setter that does no checks. The DAO methods shown read
 * cfg_socket columns directly and do not build this class.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.po;

import java.io.Serializable;

public class CfgSocket implements Serializable {
    private String cfgSocketCode;
    private String socketGrp;
    private String socketDesc;
    /**
     * The column of the same name, SOCKET_BUSINESS_CLASS, is what getBusinessClass returns for an
     * active code.
     */
    private String socketBusinessClass;
    /**
     * The DAO queries treat 'U' as the active state.
     */
    private String state;
    private String remarks;

    public CfgSocket() {
    }

    public String getCfgSocketCode() {
        return this.cfgSocketCode;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getSocketGrp() {
        return this.socketGrp;
    }

    public String getSocketBusinessClass() {
        return this.socketBusinessClass;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSocketBusinessClass(String socketBusinessClass) {
        this.socketBusinessClass = socketBusinessClass;
    }

    public void setSocketDesc(String socketDesc) {
        this.socketDesc = socketDesc;
    }

    public void setSocketGrp(String socketGrp) {
        this.socketGrp = socketGrp;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCfgSocketCode(String cfgSocketCode) {
        this.cfgSocketCode = cfgSocketCode;
    }

    public String getSocketDesc() {
        return this.socketDesc;
    }
}
