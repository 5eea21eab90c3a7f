/*
 * Holds one FTP connection record (host, port, user credentials, an id, a state, remarks and four
 * remote directory paths) as a typed view over an appframe DataContainer. Each field is stored in
 * the container under its column name and has five accessors. The init method writes through
 * initProperty, the set and setNull methods write through set, the getter reads get, and the
 * InitialValue getter reads getOldObj, with every read converted by DataType. The object type is
 * resolved once when the class loads, handed to the superclass by the constructor, and cannot be
 * replaced afterwards.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpFtpValue;

@SuppressWarnings("serial")
public class BOBpFtpBean extends DataContainer implements DataContainerInterface, IBOBpFtpValue
{
    /**
     * The object type factory resolves this name while the class loads, so S_TYPE depends on the
     * name being registered there.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtp";

    /**
     * These constants name the container keys, but the accessors below repeat the same strings as
     * literals, so editing a constant does not change which key an accessor reads or writes.
     */
    public static final String S_State = "STATE";

    public static final String S_RemotePath = "REMOTE_PATH";

    public static final String S_HostIp = "HOST_IP";

    public static final String S_RemotePathHis = "REMOTE_PATH_HIS";

    public static final String S_Username = "USERNAME";

    public static final String S_Password = "PASSWORD";

    public static final String S_Remarks = "REMARKS";

    public static final String S_FtpId = "FTP_ID";

    public static final String S_RemotePathErr = "REMOTE_PATH_ERR";

    public static final String S_Port = "PORT";

    public static final String S_RemotePathTmp = "REMOTE_PATH_TMP";

    /**
     * Assigned by the static block. Nothing in this class reassigns it after that.
     */
    public static ObjectType S_TYPE = null;

    /**
     * A failed lookup leaves the static initializer as an ExceptionInInitializerError, so the
     * class never becomes usable and later attempts to construct it fail with
     * NoClassDefFoundError.
     */
    static
    {
        try
        {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public BOBpFtpBean() throws AIException
    {
        // Binds the container to the type resolved at class load, so all instances share that
        // single ObjectType.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }

    /**
     * Always throws, so the type given in the constructor stays fixed for the object's lifetime.
     */
    public void setObjectType(ObjectType value) throws AIException
    {
        throw new AIException("Cannot reset ObjectType");
    }

    /**
     * Uses initProperty, a different container call from the set used by setState.
     * getStateInitialValue reads getOldObj rather than get, so the two getters draw on separate
     * container accessors.
     */
    public void initState(String value)
    {
        this.initProperty("STATE", value);
    }

    public void setState(String value)
    {
        this.set("STATE", value);
    }

    public void setStateNull()
    {
        this.set("STATE", null);
    }

    public String getState()
    {
        return DataType.getAsString(this.get("STATE"));
    }

    public String getStateInitialValue()
    {
        return DataType.getAsString(this.getOldObj("STATE"));
    }

    public void initRemotePath(String value)
    {
        this.initProperty("REMOTE_PATH", value);
    }

    public void setRemotePath(String value)
    {
        this.set("REMOTE_PATH", value);
    }

    public void setRemotePathNull()
    {
        this.set("REMOTE_PATH", null);
    }

    public String getRemotePath()
    {
        return DataType.getAsString(this.get("REMOTE_PATH"));
    }

    public String getRemotePathInitialValue()
    {
        return DataType.getAsString(this.getOldObj("REMOTE_PATH"));
    }

    public void initHostIp(String value)
    {
        this.initProperty("HOST_IP", value);
    }

    public void setHostIp(String value)
    {
        this.set("HOST_IP", value);
    }

    public void setHostIpNull()
    {
        this.set("HOST_IP", null);
    }

    public String getHostIp()
    {
        return DataType.getAsString(this.get("HOST_IP"));
    }

    public String getHostIpInitialValue()
    {
        return DataType.getAsString(this.getOldObj("HOST_IP"));
    }

    public void initRemotePathHis(String value)
    {
        this.initProperty("REMOTE_PATH_HIS", value);
    }

    public void setRemotePathHis(String value)
    {
        this.set("REMOTE_PATH_HIS", value);
    }

    public void setRemotePathHisNull()
    {
        this.set("REMOTE_PATH_HIS", null);
    }

    public String getRemotePathHis()
    {
        return DataType.getAsString(this.get("REMOTE_PATH_HIS"));
    }

    public String getRemotePathHisInitialValue()
    {
        return DataType.getAsString(this.getOldObj("REMOTE_PATH_HIS"));
    }

    public void initUsername(String value)
    {
        this.initProperty("USERNAME", value);
    }

    public void setUsername(String value)
    {
        this.set("USERNAME", value);
    }

    public void setUsernameNull()
    {
        this.set("USERNAME", null);
    }

    public String getUsername()
    {
        return DataType.getAsString(this.get("USERNAME"));
    }

    public String getUsernameInitialValue()
    {
        return DataType.getAsString(this.getOldObj("USERNAME"));
    }

    public void initPassword(String value)
    {
        this.initProperty("PASSWORD", value);
    }

    public void setPassword(String value)
    {
        this.set("PASSWORD", value);
    }

    public void setPasswordNull()
    {
        this.set("PASSWORD", null);
    }

    public String getPassword()
    {
        return DataType.getAsString(this.get("PASSWORD"));
    }

    public String getPasswordInitialValue()
    {
        return DataType.getAsString(this.getOldObj("PASSWORD"));
    }

    public void initRemarks(String value)
    {
        this.initProperty("REMARKS", value);
    }

    public void setRemarks(String value)
    {
        this.set("REMARKS", value);
    }

    public void setRemarksNull()
    {
        this.set("REMARKS", null);
    }

    public String getRemarks()
    {
        return DataType.getAsString(this.get("REMARKS"));
    }

    public String getRemarksInitialValue()
    {
        return DataType.getAsString(this.getOldObj("REMARKS"));
    }

    /**
     * The primitive is boxed into a Long before it is stored, and getFtpId unboxes it through
     * DataType.getAsLong. For example, initFtpId(42) stores Long 42, and getFtpId then returns 42.
     */
    public void initFtpId(long value)
    {
        this.initProperty("FTP_ID", new Long(value));
    }

    public void setFtpId(long value)
    {
        this.set("FTP_ID", new Long(value));
    }

    /**
     * Needed because the primitive setFtpId cannot pass null. What getFtpId then returns is
     * decided by DataType.getAsLong.
     */
    public void setFtpIdNull()
    {
        this.set("FTP_ID", null);
    }

    public long getFtpId()
    {
        return DataType.getAsLong(this.get("FTP_ID"));
    }

    public long getFtpIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("FTP_ID"));
    }

    public void initRemotePathErr(String value)
    {
        this.initProperty("REMOTE_PATH_ERR", value);
    }

    public void setRemotePathErr(String value)
    {
        this.set("REMOTE_PATH_ERR", value);
    }

    public void setRemotePathErrNull()
    {
        this.set("REMOTE_PATH_ERR", null);
    }

    public String getRemotePathErr()
    {
        return DataType.getAsString(this.get("REMOTE_PATH_ERR"));
    }

    public String getRemotePathErrInitialValue()
    {
        return DataType.getAsString(this.getOldObj("REMOTE_PATH_ERR"));
    }

    /**
     * PORT is stored as an Integer, while FTP_ID is stored as a Long. For example, setPort(21)
     * stores Integer 21, and getPort reads it back through getAsInt as 21.
     */
    public void initPort(int value)
    {
        this.initProperty("PORT", new Integer(value));
    }

    public void setPort(int value)
    {
        this.set("PORT", new Integer(value));
    }

    /**
     * This is the only way to clear PORT, because setPort accepts only a primitive int.
     */
    public void setPortNull()
    {
        this.set("PORT", null);
    }

    public int getPort()
    {
        return DataType.getAsInt(this.get("PORT"));
    }

    public int getPortInitialValue()
    {
        return DataType.getAsInt(this.getOldObj("PORT"));
    }

    public void initRemotePathTmp(String value)
    {
        this.initProperty("REMOTE_PATH_TMP", value);
    }

    public void setRemotePathTmp(String value)
    {
        this.set("REMOTE_PATH_TMP", value);
    }

    public void setRemotePathTmpNull()
    {
        this.set("REMOTE_PATH_TMP", null);
    }

    public String getRemotePathTmp()
    {
        return DataType.getAsString(this.get("REMOTE_PATH_TMP"));
    }

    /**
     * Like every InitialValue getter, this reads the container's getOldObj slot instead of the
     * current value that getRemotePathTmp reads via get.
     */
    public String getRemotePathTmpInitialValue()
    {
        return DataType.getAsString(this.getOldObj("REMOTE_PATH_TMP"));
    }

}
