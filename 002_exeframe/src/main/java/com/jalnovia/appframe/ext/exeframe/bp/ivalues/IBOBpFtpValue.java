/*
 * Declares the property contract for an FTP endpoint: eleven key-name constants with matching
 * getter and setter pairs over the inherited data-structure interface. FTP_ID is the key name a
 * template also carries. Host, port, user name and password sit beside four remote paths: the
 * plain one and those suffixed HIS, ERR and TMP.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * FTP信息定义BO ValueObject接口
 * 
 */
public interface IBOBpFtpValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_RemotePath = "REMOTE_PATH";

    /**
     * HOST_IP is a String, so it holds address text, not a resolved address object.
     */
    public static final String S_HostIp = "HOST_IP";

    public static final String S_RemotePathHis = "REMOTE_PATH_HIS";

    public static final String S_Username = "USERNAME";

    public static final String S_Password = "PASSWORD";

    public static final String S_Remarks = "REMARKS";

    public static final String S_FtpId = "FTP_ID";

    public static final String S_RemotePathErr = "REMOTE_PATH_ERR";

    /**
     * PORT is a primitive int, so it cannot be null, and the interface itself checks no range.
     */
    public static final String S_Port = "PORT";

    public static final String S_RemotePathTmp = "REMOTE_PATH_TMP";

    public String getState();

    public String getRemotePath();

    public String getHostIp();

    public String getRemotePathHis();

    public String getUsername();

    public String getPassword();

    public String getRemarks();

    public long getFtpId();

    public String getRemotePathErr();

    public int getPort();

    public String getRemotePathTmp();

    public void setState(String state);

    public void setRemotePath(String remotePath);

    public void setHostIp(String hostIp);

    public void setRemotePathHis(String remotePathHis);

    public void setUsername(String username);

    public void setPassword(String password);

    public void setRemarks(String remarks);

    public void setFtpId(long ftpId);

    public void setRemotePathErr(String remotePathErr);

    public void setPort(int port);

    public void setRemotePathTmp(String remotePathTmp);

}
