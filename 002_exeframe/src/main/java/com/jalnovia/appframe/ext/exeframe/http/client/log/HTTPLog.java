/*
 * Plain record of one outgoing HTTP call, implementing ILog so it can be handed to an appframe
 * logger. HttpLogHandler fills part of it when a request starts and stamps the result and end time
 * when the call ends. Every field is public and also has a getter and setter, so callers may use
 * either. The text handed out by getLogAsString is the toString rendering of all fields.
 */
package com.jalnovia.appframe.ext.exeframe.http.client.log;

import com.ai.appframe2.complex.logger.bean.ILog;
import com.ai.appframe2.privilege.UserInfoInterface;

import java.sql.Timestamp;

public class HTTPLog implements ILog {

    /**
     * Session user captured when the request starts; toString prints it unquoted through its own
     * toString.
     */
    public UserInfoInterface userInfo = null;

    /**
     * HttpLogHandler copies this from the user's "HTTP_TO_EJB_OSB_SERIA_NO" attribute, so it is
     * null when the session user has no such attribute.
     */
    public String osbSerialNo = null;

    /**
     * HttpLogHandler sets this to the fixed value "CRM" for every record it builds.
     */
    public String subsystemDomain = null;

    /**
     * Name of the running server, taken from RuntimeServerUtil when the request starts.
     */
    public String appServerName = null;

    /**
     * HttpLogHandler builds this as the HTTP method, one space, then the URL, so a POST to
     * /api/query becomes "POST /api/query".
     */
    public String serviceKey = null;

    public String sysOpID = null;

    public String opRegionCode = null;

    public String opCountryCode = null;

    public String opDistrictCode = null;

    public String opProvinceCode = null;

    public String channelType = null;

    public String macAddress = null;

    public String serverIP = null;

    public String reqSerialNo = null;

    public String busiSerialNo = null;

    /**
     * HttpLogHandler stores "0" when a response came back and "-1" when the call ended in an
     * exception; it stays null until one of those completion methods runs.
     */
    public String returnResult = null;

    public String returnDesc = null;

    /**
     * opStartDate, opDate and createDate all receive the same Timestamp at request start, so
     * opEndDate minus opStartDate gives the call's duration in milliseconds.
     */
    public Timestamp opStartDate = null;

    /**
     * Set only when the response or the exception is handled, using the clock at that moment.
     */
    public Timestamp opEndDate = null;


    public Timestamp opDate = null;
    public Timestamp createDate = null;

    /**
     * HttpLogHandler fills hostIP, not serverIP, with RuntimeServerUtil.getServerIP().
     */
    public String hostIP = null;

    /**
     * Fixed type code "A_BG_INTF_SRVCALL_HTTP" for every record built by HttpLogHandler.
     */
    public String logType = null;

    public String errorStackTrace = null;

    public UserInfoInterface getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoInterface userInfo) {
        this.userInfo = userInfo;
    }

    public String getOsbSerialNo() {
        return osbSerialNo;
    }

    public void setOsbSerialNo(String osbSerialNo) {
        this.osbSerialNo = osbSerialNo;
    }

    public String getSubsystemDomain() {
        return subsystemDomain;
    }

    public void setSubsystemDomain(String subsystemDomain) {
        this.subsystemDomain = subsystemDomain;
    }

    public String getAppServerName() {
        return appServerName;
    }

    public void setAppServerName(String appServerName) {
        this.appServerName = appServerName;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public String getSysOpID() {
        return sysOpID;
    }

    public void setSysOpID(String sysOpID) {
        this.sysOpID = sysOpID;
    }

    public String getOpRegionCode() {
        return opRegionCode;
    }

    public void setOpRegionCode(String opRegionCode) {
        this.opRegionCode = opRegionCode;
    }

    public String getOpCountryCode() {
        return opCountryCode;
    }

    public void setOpCountryCode(String opCountryCode) {
        this.opCountryCode = opCountryCode;
    }

    public String getOpDistrictCode() {
        return opDistrictCode;
    }

    public void setOpDistrictCode(String opDistrictCode) {
        this.opDistrictCode = opDistrictCode;
    }

    public String getOpProvinceCode() {
        return opProvinceCode;
    }

    public void setOpProvinceCode(String opProvinceCode) {
        this.opProvinceCode = opProvinceCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getReqSerialNo() {
        return reqSerialNo;
    }

    public void setReqSerialNo(String reqSerialNo) {
        this.reqSerialNo = reqSerialNo;
    }

    public String getBusiSerialNo() {
        return busiSerialNo;
    }

    public void setBusiSerialNo(String busiSerialNo) {
        this.busiSerialNo = busiSerialNo;
    }

    public String getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public Timestamp getOpStartDate() {
        return opStartDate;
    }

    public void setOpStartDate(Timestamp opStartDate) {
        this.opStartDate = opStartDate;
    }

    public Timestamp getOpEndDate() {
        return opEndDate;
    }

    public void setOpEndDate(Timestamp opEndDate) {
        this.opEndDate = opEndDate;
    }

    public Timestamp getOpDate() {
        return opDate;
    }

    public void setOpDate(Timestamp opDate) {
        this.opDate = opDate;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public String getHostIP() {
        return hostIP;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public void setErrorStackTrace(String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    /**
     * Renders every field as name=value in declaration order. String fields are wrapped in single
     * quotes, so a null one shows as 'null'. userInfo and the Timestamp fields are unquoted and
     * use their own toString; a Timestamp prints as yyyy-mm-dd hh:mm:ss.fffffffff.
     */
    @Override
    public String toString() {
        return "HTTPLog{" +
                "userInfo=" + userInfo +
                ", osbSerialNo='" + osbSerialNo + '\'' +
                ", subsystemDomain='" + subsystemDomain + '\'' +
                ", appServerName='" + appServerName + '\'' +
                ", serviceKey='" + serviceKey + '\'' +
                ", sysOpID='" + sysOpID + '\'' +
                ", opRegionCode='" + opRegionCode + '\'' +
                ", opCountryCode='" + opCountryCode + '\'' +
                ", opDistrictCode='" + opDistrictCode + '\'' +
                ", opProvinceCode='" + opProvinceCode + '\'' +
                ", channelType='" + channelType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", serverIP='" + serverIP + '\'' +
                ", reqSerialNo='" + reqSerialNo + '\'' +
                ", busiSerialNo='" + busiSerialNo + '\'' +
                ", returnResult='" + returnResult + '\'' +
                ", returnDesc='" + returnDesc + '\'' +
                ", opStartDate=" + opStartDate +
                ", opEndDate=" + opEndDate +
                ", opDate=" + opDate +
                ", createDate=" + createDate +
                ", hostIP='" + hostIP + '\'' +
                ", logType='" + logType + '\'' +
                ", errorStackTrace='" + errorStackTrace + '\'' +
                '}';
    }

    /**
     * Returns exactly the toString text, so any change to toString also changes this ILog output.
     */
    public String getLogAsString() {
        return toString();
    }
}
