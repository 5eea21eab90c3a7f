/*
 * Declares the property contract for a registration record under a template code: nine key-name
 * constants with matching getter and setter pairs over the inherited data-structure interface. It
 * pairs REGISTER_ID and a registration Timestamp with the registering host name, IP and process
 * id, plus a free-text REGISTER_VARS field.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 模板注册信息定义BO ValueObject接口
 * 
 */
public interface IBOBpTemplateRegisterValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    /**
     * The process id is a String, not a number, so it stores whatever text the registering side
     * supplies.
     */
    public static final String S_RegisterProcessId = "REGISTER_PROCESS_ID";

    public static final String S_RegisterHostname = "REGISTER_HOSTNAME";

    /**
     * REGISTER_VARS is a single String, and any structure inside it is left to the code that reads
     * it.
     */
    public static final String S_RegisterVars = "REGISTER_VARS";

    public static final String S_RegisterId = "REGISTER_ID";

    public static final String S_Remarks = "REMARKS";

    public static final String S_RegisterIp = "REGISTER_IP";

    public static final String S_RegisterDate = "REGISTER_DATE";

    public static final String S_TemplateCode = "TEMPLATE_CODE";

    public String getState();

    public String getRegisterProcessId();

    public String getRegisterHostname();

    public String getRegisterVars();

    public long getRegisterId();

    public String getRemarks();

    public String getRegisterIp();

    public Timestamp getRegisterDate();

    public String getTemplateCode();

    public void setState(String state);

    public void setRegisterProcessId(String registerProcessId);

    public void setRegisterHostname(String registerHostname);

    public void setRegisterVars(String registerVars);

    public void setRegisterId(long registerId);

    public void setRemarks(String remarks);

    public void setRegisterIp(String registerIp);

    public void setRegisterDate(Timestamp registerDate);

    public void setTemplateCode(String templateCode);

}
