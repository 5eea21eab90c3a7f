package com.jalnovia.appframe.ext.exeframe.msg.query.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsg;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionBean;

import java.util.HashMap;

/**
 * Database access behind IMsgQuerySV: the same calls, one for one.
 */
public interface IMsgQueryDAO {
    public CfgMsg getMsgConfig(String messageCode) throws Exception;

    public HashMap getMsgMapping(String msgCode) throws Exception;

    public CfgMsgClient getCfgMsgContral(String agentCode) throws Exception;

    public CfgMsgClient[] getAllCfgMsgContral() throws Exception;

    /**
     * Keyed by server group. Each value is a List of CfgMsgServer.
     */
    public HashMap getAllCfgMsgServer() throws Exception;

    public HashMap getClassGroupMap() throws Exception;

    public String getRouteMsgServer() throws Exception;

    public void saveConnSession(BOCfgMsgConnSessionBean connSessionBean) throws Exception;

    public BOCfgMsgConnSessionBean queryConnSession(int opId) throws Exception;
}
