/*
 * Declares the property contract for a template group: four key-name constants with matching
 * getter and setter pairs over the inherited data-structure interface. Its key is the String
 * TEMPLATE_GROUP_CODE, the same key name templates carry, not a numeric id.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 模版组信息BO ValueObject接口 
 */
public interface IBOBpTemplateGroupValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_Remarks = "REMARKS";

    public static final String S_TemplateGroupDesc = "TEMPLATE_GROUP_DESC";

    public static final String S_TemplateGroupCode = "TEMPLATE_GROUP_CODE";

    public String getState();

    public String getRemarks();

    public String getTemplateGroupDesc();

    public String getTemplateGroupCode();

    public void setState(String state);

    public void setRemarks(String remarks);

    public void setTemplateGroupDesc(String templateGroupDesc);

    public void setTemplateGroupCode(String templateGroupCode);

}
