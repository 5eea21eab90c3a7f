/*
 * Typed record for one cache-server row, held in the framework's generic DataContainer and keyed
 * by column names such as SERVER_IP and SERVER_PORT. A static initializer resolves the object type
 * once from the ServiceManager's object type factory. Every constructor call reuses that type, and
 * any later attempt to replace it is refused. Each column gets the same five accessors: an init
 * method through initProperty, a setter and a null-setter through set, a getter through get, and
 * an initial-value getter through getOldObj. DataType converts each stored object back to int,
 * long or String.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;

/**
 * Implements ICFG_CACHE_SERVERValue, the same interface as FileBOCfgCacheServerBean, so code
 * written against the interface can take either this container-backed bean or the plain-field one.
 */
public class CFG_CACHE_SERVERBean extends DataContainer implements DataContainerInterface, ICFG_CACHE_SERVERValue {
    /**
     * Full object-type name handed to the factory in the static block; if the factory cannot
     * resolve it, loading this class fails.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_SERVER";
    /**
     * Public column-name constants for callers. The accessors below spell the same names as string
     * literals, so renaming a column means changing both the constant and every matching literal.
     */
    public final static String S_ChannleId = "CHANNLE_ID";
    public final static String S_State = "STATE";
    public final static String S_ServerPort = "SERVER_PORT";
    public final static String S_ServerCode = "SERVER_CODE";
    public final static String S_Remarks = "REMARKS";
    public final static String S_Requirepass = "REQUIREPASS";
    public final static String S_GroupSort = "GROUP_SORT";
    public final static String S_ServerIp = "SERVER_IP";
    public final static String S_BelongGroup = "BELONG_GROUP";
    public final static String S_DeployType = "DEPLOY_TYPE";
    public final static String S_UseType = "USE_TYPE";
    public final static String S_Ext1 = "EXT1";
    public final static String S_ServerId = "SERVER_ID";
    /**
     * Assigned once in the static block below and handed to every instance through the
     * constructor.
     */
    public static ObjectType S_TYPE = null;

    static {
        try {
            // Resolved at class load, so all instances share one ObjectType instead of looking it
            // up on each construction.
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch (Exception e) {
            // Any lookup failure, checked or not, is rethrown unchecked because a static
            // initializer cannot throw checked exceptions; it surfaces as
            // ExceptionInInitializerError on first use of the class.
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds the new container to the shared S_TYPE resolved at class load.
     */
    public CFG_CACHE_SERVERBean() throws AIException {
        super(S_TYPE);
    }

    /**
     * Gives the type without creating an instance; it is the same object every constructor
     * receives.
     */
    public static ObjectType getObjectTypeStatic() throws AIException {
        return S_TYPE;
    }

    /**
     * Always throws, so an instance stays bound to the type it was constructed with.
     */
    public void setObjectType(ObjectType value) throws AIException {
        throw new AIException("Cannot reset ObjectType");
    }

    /**
     * Boxes the int before handing it to initProperty. For every column, the init, set, get and
     * initial-value methods use the same literal column name, so they all address one entry.
     */
    public void initChannleId(int value) {
        this.initProperty("CHANNLE_ID", new Integer(value));
    }

    public void setChannleId(int value) {
        this.set("CHANNLE_ID", new Integer(value));
    }

    /**
     * Stores null for the column, which the int setter above cannot do, since its primitive
     * argument is always boxed to a value.
     */
    public void setChannleIdNull() {
        this.set("CHANNLE_ID", null);
    }

    /**
     * Reads the current entry and converts it with DataType.getAsInt; how a null entry converts is
     * left to DataType.
     */
    public int getChannleId() {
        return DataType.getAsInt(this.get("CHANNLE_ID"));
    }

    /**
     * Same conversion as getChannleId, but reads the entry through getOldObj instead of get.
     */
    public int getChannleIdInitialValue() {
        return DataType.getAsInt(this.getOldObj("CHANNLE_ID"));
    }

    public void initState(String value) {
        this.initProperty("STATE", value);
    }

    public void setState(String value) {
        this.set("STATE", value);
    }

    public void setStateNull() {
        this.set("STATE", null);
    }

    public String getState() {
        return DataType.getAsString(this.get("STATE"));
    }

    public String getStateInitialValue() {
        return DataType.getAsString(this.getOldObj("STATE"));
    }

    /**
     * SERVER_PORT is held as a Long, and its getters convert with getAsLong to match.
     */
    public void initServerPort(long value) {
        this.initProperty("SERVER_PORT", new Long(value));
    }

    public void setServerPort(long value) {
        this.set("SERVER_PORT", new Long(value));
    }

    public void setServerPortNull() {
        this.set("SERVER_PORT", null);
    }

    public long getServerPort() {
        return DataType.getAsLong(this.get("SERVER_PORT"));
    }

    public long getServerPortInitialValue() {
        return DataType.getAsLong(this.getOldObj("SERVER_PORT"));
    }

    public void initServerCode(String value) {
        this.initProperty("SERVER_CODE", value);
    }

    public void setServerCode(String value) {
        this.set("SERVER_CODE", value);
    }

    public void setServerCodeNull() {
        this.set("SERVER_CODE", null);
    }

    public String getServerCode() {
        return DataType.getAsString(this.get("SERVER_CODE"));
    }

    public String getServerCodeInitialValue() {
        return DataType.getAsString(this.getOldObj("SERVER_CODE"));
    }

    public void initRemarks(String value) {
        this.initProperty("REMARKS", value);
    }

    public void setRemarks(String value) {
        this.set("REMARKS", value);
    }

    public void setRemarksNull() {
        this.set("REMARKS", null);
    }

    public String getRemarks() {
        return DataType.getAsString(this.get("REMARKS"));
    }

    public String getRemarksInitialValue() {
        return DataType.getAsString(this.getOldObj("REMARKS"));
    }

    /**
     * REQUIREPASS is stored and returned as a String like the other text columns, with no
     * conversion beyond getAsString.
     */
    public void initRequirepass(String value) {
        this.initProperty("REQUIREPASS", value);
    }

    public void setRequirepass(String value) {
        this.set("REQUIREPASS", value);
    }

    public void setRequirepassNull() {
        this.set("REQUIREPASS", null);
    }

    public String getRequirepass() {
        return DataType.getAsString(this.get("REQUIREPASS"));
    }

    public String getRequirepassInitialValue() {
        return DataType.getAsString(this.getOldObj("REQUIREPASS"));
    }

    /**
     * GROUP_SORT follows the CHANNLE_ID pattern: boxed to Integer on write and read back with
     * getAsInt.
     */
    public void initGroupSort(int value) {
        this.initProperty("GROUP_SORT", new Integer(value));
    }

    public void setGroupSort(int value) {
        this.set("GROUP_SORT", new Integer(value));
    }

    public void setGroupSortNull() {
        this.set("GROUP_SORT", null);
    }

    public int getGroupSort() {
        return DataType.getAsInt(this.get("GROUP_SORT"));
    }

    public int getGroupSortInitialValue() {
        return DataType.getAsInt(this.getOldObj("GROUP_SORT"));
    }

    public void initServerIp(String value) {
        this.initProperty("SERVER_IP", value);
    }

    public void setServerIp(String value) {
        this.set("SERVER_IP", value);
    }

    public void setServerIpNull() {
        this.set("SERVER_IP", null);
    }

    public String getServerIp() {
        return DataType.getAsString(this.get("SERVER_IP"));
    }

    public String getServerIpInitialValue() {
        return DataType.getAsString(this.getOldObj("SERVER_IP"));
    }

    public void initBelongGroup(String value) {
        this.initProperty("BELONG_GROUP", value);
    }

    public void setBelongGroup(String value) {
        this.set("BELONG_GROUP", value);
    }

    public void setBelongGroupNull() {
        this.set("BELONG_GROUP", null);
    }

    public String getBelongGroup() {
        return DataType.getAsString(this.get("BELONG_GROUP"));
    }

    public String getBelongGroupInitialValue() {
        return DataType.getAsString(this.getOldObj("BELONG_GROUP"));
    }

    public void initDeployType(String value) {
        this.initProperty("DEPLOY_TYPE", value);
    }

    public void setDeployType(String value) {
        this.set("DEPLOY_TYPE", value);
    }

    public void setDeployTypeNull() {
        this.set("DEPLOY_TYPE", null);
    }

    public String getDeployType() {
        return DataType.getAsString(this.get("DEPLOY_TYPE"));
    }

    public String getDeployTypeInitialValue() {
        return DataType.getAsString(this.getOldObj("DEPLOY_TYPE"));
    }

    public void initUseType(String value) {
        this.initProperty("USE_TYPE", value);
    }

    public void setUseType(String value) {
        this.set("USE_TYPE", value);
    }

    public void setUseTypeNull() {
        this.set("USE_TYPE", null);
    }

    public String getUseType() {
        return DataType.getAsString(this.get("USE_TYPE"));
    }

    public String getUseTypeInitialValue() {
        return DataType.getAsString(this.getOldObj("USE_TYPE"));
    }

    public void initExt1(String value) {
        this.initProperty("EXT1", value);
    }

    public void setExt1(String value) {
        this.set("EXT1", value);
    }

    public void setExt1Null() {
        this.set("EXT1", null);
    }

    public String getExt1() {
        return DataType.getAsString(this.get("EXT1"));
    }

    public String getExt1InitialValue() {
        return DataType.getAsString(this.getOldObj("EXT1"));
    }

    /**
     * SERVER_ID is boxed to Long like SERVER_PORT. Here the value is stored, whereas the server-id
     * setter of FileBOCfgCacheServerBean discards it.
     */
    public void initServerId(long value) {
        this.initProperty("SERVER_ID", new Long(value));
    }

    public void setServerId(long value) {
        this.set("SERVER_ID", new Long(value));
    }

    public void setServerIdNull() {
        this.set("SERVER_ID", null);
    }

    public long getServerId() {
        return DataType.getAsLong(this.get("SERVER_ID"));
    }

    public long getServerIdInitialValue() {
        return DataType.getAsLong(this.getOldObj("SERVER_ID"));
    }

}
