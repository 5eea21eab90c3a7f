/*
 * Implements the message query service as a pure pass-through: each method looks up IMsgQueryDAO
 * from ServiceFactory and returns, or performs, the matching DAO call with the same arguments. The
 * class keeps no fields, so it holds no state between calls and adds no caching, validation or
 * exception handling of its own. Any exception from the lookup or the DAO reaches the caller
 * unchanged.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.query.dao.interfaces.IMsgQueryDAO;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsg;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionBean;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.util.HashMap;

public class MsgQuerySVImpl implements IMsgQuerySV {

	@Override
	public CfgMsg getMsgConfig(String messageCode) throws Exception {
		// The DAO is resolved on every call rather than kept in a field, so each method depends
		// only on what ServiceFactory returns at that moment.
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getMsgConfig(messageCode);
	}

	@Override
	public HashMap getMsgMapping(String msgCode) throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getMsgMapping(msgCode);
	}

	@Override
	public CfgMsgClient getCfgMsgContral(String agentCode) throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getCfgMsgContral(agentCode);
	}

	@Override
	public CfgMsgClient[] getAllCfgMsgContral() throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getAllCfgMsgContral();
	}

	@Override
	public HashMap getAllCfgMsgServer() throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getAllCfgMsgServer();
	}

	@Override
	public HashMap getClassGroupMap() throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getClassGroupMap();
	}

	@Override
	public String getRouteMsgServer() throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.getRouteMsgServer();
	}

	@Override
	public void saveConnSession(BOCfgMsgConnSessionBean connSessionBean) throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		dao.saveConnSession(connSessionBean);
	}

	@Override
	public BOCfgMsgConnSessionBean queryConnSession(int opId) throws Exception {
		IMsgQueryDAO dao = (IMsgQueryDAO)ServiceFactory.getService(IMsgQueryDAO.class);
		return dao.queryConnSession(opId);
	}

}
