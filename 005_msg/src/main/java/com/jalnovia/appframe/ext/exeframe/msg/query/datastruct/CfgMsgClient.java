package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct;

import java.io.Serializable;

/**
 * The push client's settings for one message server code (cfg_msg_client): where the server
 * answers, its channel, and the HTTP client's limits. The code "DEFAULT" serves the servers
 * without a row of their own.
 */
public class CfgMsgClient implements Serializable {
    private String CFG_MSG_CONTRAL_CODE;
    private String CHANNEL;
    private int HTTP_CONNECTIONS;
    private int HTTP_TIMEOUT;
    private String REMARKS;
    private String STATE;
    private String URL_ADDRESS;
    private boolean RECORD_LOG;

    public String getCFG_MSG_CONTRAL_CODE() {
        return CFG_MSG_CONTRAL_CODE;
    }

    public void setCFG_MSG_CONTRAL_CODE(String value) {
        CFG_MSG_CONTRAL_CODE = value;
    }

    public String getCHANNEL() {
        return CHANNEL;
    }

    public void setCHANNEL(String value) {
        CHANNEL = value;
    }

    public int getHTTP_CONNECTIONS() {
        return HTTP_CONNECTIONS;
    }

    public void setHTTP_CONNECTIONS(int value) {
        HTTP_CONNECTIONS = value;
    }

    public int getHTTP_TIMEOUT() {
        return HTTP_TIMEOUT;
    }

    public void setHTTP_TIMEOUT(int value) {
        HTTP_TIMEOUT = value;
    }

    public void setREMARKS(String value) {
        REMARKS = value;
    }

    public void setSTATE(String value) {
        STATE = value;
    }

    public String getURL_ADDRESS() {
        return URL_ADDRESS;
    }

    public void setURL_ADDRESS(String value) {
        URL_ADDRESS = value;
    }

    public boolean getRECORD_LOG() {
        return RECORD_LOG;
    }

    public void setRECORD_LOG(boolean value) {
        RECORD_LOG = value;
    }
}
