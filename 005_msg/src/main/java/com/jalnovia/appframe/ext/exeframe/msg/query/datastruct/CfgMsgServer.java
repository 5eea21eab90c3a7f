/*
 * A serializable holder for one server row, with one field per column, each named as the column.
 * Every setter stores its argument as given and every getter returns it unchanged. Nothing
 * validates the host, port or paths, and the primitive fields stay 0 or false until they are set.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct;

import java.io.Serializable;

/**
 * One comet message server (CFG_MSG_SERVER): its group, address, thread pool and the paths its
 * comet servlet answers on.
 */
public class CfgMsgServer implements Serializable {
    /**
     * A primitive long, so it is 0 until setSERVER_ID runs.
     */
    private long SERVER_ID;
    private String SERVER_CODE;
    private String SERVER_NAME;
    private String SERVER_GROUP;
    private String SERVER_HOST;
    /**
     * Any int is accepted; the class does no range check on the port.
     */
    private int PORT;
    /**
     * Defaults to false until setREUSE_ADDRESS is called.
     */
    private boolean REUSE_ADDRESS;
    private int ACCEPTORS;
    /**
     * MINTHREADS and MAXTHEEADS are set on their own; no check keeps the first at or below the
     * second.
     */
    private int MINTHREADS;
    private int MAXTHEEADS;
    private String CONTEXT_PATH;
    private int CONTEXT_SESSION;
    /**
     * Held as one string; no slash is added or stripped here.
     */
    private String COMET_PATH;
    private String CENTRAL_SERVLET;

    public long getSERVER_ID() {
        return SERVER_ID;
    }

    public void setSERVER_ID(long value) {
        SERVER_ID = value;
    }

    public String getSERVER_CODE() {
        return SERVER_CODE;
    }

    public void setSERVER_CODE(String value) {
        SERVER_CODE = value;
    }

    public void setSERVER_NAME(String value) {
        SERVER_NAME = value;
    }

    public void setSERVER_GROUP(String value) {
        SERVER_GROUP = value;
    }

    public String getSERVER_HOST() {
        return SERVER_HOST;
    }

    public void setSERVER_HOST(String value) {
        SERVER_HOST = value;
    }

    public int getPORT() {
        return PORT;
    }

    public void setPORT(int value) {
        PORT = value;
    }

    public boolean getREUSE_ADDRESS() {
        return REUSE_ADDRESS;
    }

    public void setREUSE_ADDRESS(boolean value) {
        REUSE_ADDRESS = value;
    }

    public int getACCEPTORS() {
        return ACCEPTORS;
    }

    public void setACCEPTORS(int value) {
        ACCEPTORS = value;
    }

    public int getMINTHREADS() {
        return MINTHREADS;
    }

    public void setMINTHREADS(int value) {
        MINTHREADS = value;
    }

    public int getMAXTHEEADS() {
        return MAXTHEEADS;
    }

    public void setMAXTHEEADS(int value) {
        MAXTHEEADS = value;
    }

    public String getCONTEXT_PATH() {
        return CONTEXT_PATH;
    }

    public void setCONTEXT_PATH(String value) {
        CONTEXT_PATH = value;
    }

    public int getCONTEXT_SESSION() {
        return CONTEXT_SESSION;
    }

    public void setCONTEXT_SESSION(int value) {
        CONTEXT_SESSION = value;
    }

    public String getCOMET_PATH() {
        return COMET_PATH;
    }

    public void setCOMET_PATH(String value) {
        COMET_PATH = value;
    }

    public void setCENTRAL_SERVLET(String value) {
        CENTRAL_SERVLET = value;
    }
}
