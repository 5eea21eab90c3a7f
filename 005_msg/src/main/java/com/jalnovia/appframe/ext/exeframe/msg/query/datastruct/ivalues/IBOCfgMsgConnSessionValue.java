/*
 * Declares typed getters and setters for a connection-session record (state, session id, operator
 * id, server id, effective and expiry timestamps, remark), plus string constants that give the
 * upper-case field name for each property.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

public interface IBOCfgMsgConnSessionValue extends DataStructInterface {
  /**
   * Each S_ constant pairs with one getter/setter pair below, so code that addresses fields by
   * name can use these instead of literal strings.
   */
  public static final String S_State = "STATE";
  public static final String S_SessionId = "SESSION_ID";
  public static final String S_OpId = "OP_ID";
  public static final String S_ExpireDate = "EXPIRE_DATE";
  public static final String S_ServerId = "SERVER_ID";
  public static final String S_EffectDate = "EFFECT_DATE";
  public static final String S_Remark = "REMARK";

  public String getState();

  public long getSessionId();

  public long getOpId();

  public Timestamp getExpireDate();

  public long getServerId();

  public Timestamp getEffectDate();

  public String getRemark();

  public void setState(String value);

  public void setSessionId(long value);

  public void setOpId(long value);

  public void setExpireDate(Timestamp value);

  public void setServerId(long value);

  public void setEffectDate(Timestamp value);

  public void setRemark(String value);
}
