/*
 * Holds the five columns of one message configuration, as IMsgQueryDAO.getMsgConfig returns it for
 * a message code. The class offers setters only and has no behaviour of its own.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct;

import java.io.Serializable;

/**
 * One message configuration row (cfg_msg).
 */
public class CfgMsg implements Serializable {
    private String cfgMsgCode;
    private String msgGrp;
    private String msgDesc;
    private String state;
    private String remarks;

    public void setCfgMsgCode(String cfgMsgCode) {
        this.cfgMsgCode = cfgMsgCode;
    }

    public void setMsgGrp(String msgGrp) {
        this.msgGrp = msgGrp;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
