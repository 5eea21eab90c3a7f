/*
 * Service-layer implementation of IWsSV in which every method delegates to the IWsDAO method with
 * the same signature. Each method gets the DAO from ServiceFactory anew on every call instead of
 * keeping it in a field. The wsCode argument and the result pass through unchanged, so values,
 * nulls and exceptions are whatever the DAO produces.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces.IWsDAO;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IWsSV;

import java.util.HashMap;

public class WsSVImpl implements IWsSV {

	public CfgWs getWsConfig(String wsCode) throws Exception {
		IWsDAO objIWsDAO = (IWsDAO)ServiceFactory.getService(IWsDAO.class);
		return objIWsDAO.getWsConfig(wsCode);
	}

	public HashMap getWsMapping(String wsCode) throws Exception {
		IWsDAO objIWsDAO = (IWsDAO)ServiceFactory.getService(IWsDAO.class);
		return objIWsDAO.getWsMapping(wsCode);
	}

    public CfgWsClientMethod[] getAllCfgWsClientMethod()throws Exception{
        IWsDAO objIWsDAO = (IWsDAO)ServiceFactory.getService(IWsDAO.class);
		return objIWsDAO.getAllCfgWsClientMethod();
    }

    public CfgWsClient[] getAllCfgWsClient()throws Exception{
        IWsDAO objIWsDAO = (IWsDAO)ServiceFactory.getService(IWsDAO.class);
		return objIWsDAO.getAllCfgWsClient();
    }
}
