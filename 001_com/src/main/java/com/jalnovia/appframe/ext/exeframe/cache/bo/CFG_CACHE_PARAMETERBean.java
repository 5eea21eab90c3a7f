/*
 * Gives typed access to one cache parameter row. Each getter reads its column from the inherited
 * container and each setter writes it back, so the bean keeps no fields of its own. Only
 * getParameterId casts directly; the other getters convert through DataType.getAsString.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;

/**
 * Row bean of the cache parameter table CFG_CACHE_PARAMETER (read from the table or from
 * CacheConfig.xml). Every property lives in the inherited DataContainer
 * under its column name (the S_ constants of ICFG_CACHE_PARAMETERValue).
 */
public class CFG_CACHE_PARAMETERBean extends DataContainer implements DataContainerInterface, ICFG_CACHE_PARAMETERValue {
    /**
     * The object type name the framework's type factory uses to describe this row's columns.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_PARAMETER";
    public static ObjectType S_TYPE = null;

    static {
        // Resolved once at class load. A failure is rethrown unchecked, which leaves the class
        // unusable.
        try {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public CFG_CACHE_PARAMETERBean() {
        super(S_TYPE);
    }

    /**
     * A direct cast, so the stored value must already be a Long or null.
     */
    public Long getParameterId() {
        return (Long) this.get(S_ParameterId);
    }

    public void setParameterId(Long value) {
        this.set(S_ParameterId, value);
    }

    public String getServerCode() {
        return DataType.getAsString(this.get(S_ServerCode));
    }

    public void setServerCode(String value) {
        this.set(S_ServerCode, value);
    }

    public String getParameterName() {
        return DataType.getAsString(this.get(S_ParameterName));
    }

    public void setParameterName(String value) {
        this.set(S_ParameterName, value);
    }

    /**
     * The value is converted to a String whatever type was stored.
     */
    public String getParameterValue() {
        return DataType.getAsString(this.get(S_ParameterValue));
    }

    public void setParameterValue(String value) {
        this.set(S_ParameterValue, value);
    }

    public String getState() {
        return DataType.getAsString(this.get(S_State));
    }

    public void setState(String value) {
        this.set(S_State, value);
    }

    public String getExt1() {
        return DataType.getAsString(this.get(S_Ext1));
    }

    public void setExt1(String value) {
        this.set(S_Ext1, value);
    }

    public String getRemarks() {
        return DataType.getAsString(this.get(S_Remarks));
    }

    public void setRemarks(String value) {
        this.set(S_Remarks, value);
    }
}
