/*
 * Value-object contract for a cache parameter row. S_ constants name the columns, and a getter and
 * setter pair covers each one: server code, parameter name and value, state, remarks and one
 * extension field.
 */
package com.jalnovia.appframe.ext.exeframe.cache.ivalues;

public interface ICFG_CACHE_PARAMETERValue {
    public final static String S_ServerCode = "SERVER_CODE";
    public final static String S_State = "STATE";
    public final static String S_Remarks = "REMARKS";
    public final static String S_ParameterId = "PARAMETER_ID";
    public final static String S_ParameterName = "PARAMETER_NAME";
    public final static String S_Ext1 = "EXT1";
    public final static String S_ParameterValue = "PARAMETER_VALUE";

    public String getServerCode();

    public String getState();

    public String getRemarks();

    /**
     * The parameter id is a boxed Long and so may be null, while every other property here is a
     * String.
     */
    public Long getParameterId();

    public String getParameterName();

    public String getExt1();

    public String getParameterValue();

    public void setServerCode(String value);

    public void setState(String value);

    public void setRemarks(String value);

    public void setParameterId(Long value);

    public void setParameterName(String value);

    public void setExt1(String value);

    public void setParameterValue(String value);
}
