/*
 * Serializable holder for one row of domain mapping data: it pairs an appframeServerName with an
 * oldDomain and a grayDomain, plus a state string. It has only plain getters and setters, with no
 * checks, defaults or conversions.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.po;

import java.io.Serializable;

public class CfgWsClientDomainMapping implements Serializable{
    private String appframeServerName;
    private String oldDomain;
    private String grayDomain;
    private String state;

    public String getAppframeServerName() {
        return appframeServerName;
    }

    public void setAppframeServerName(String appframeServerName) {
        this.appframeServerName = appframeServerName;
    }

    public String getOldDomain() {
        return oldDomain;
    }

    public void setOldDomain(String oldDomain) {
        this.oldDomain = oldDomain;
    }

    public String getGrayDomain() {
        return grayDomain;
    }

    public void setGrayDomain(String grayDomain) {
        this.grayDomain = grayDomain;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
