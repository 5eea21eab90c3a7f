/*
 * Answers each lookup by fetching a delegate from ServiceFactory and passing the code through
 * unchanged. Four methods use ISocketDAO. getSocketParam alone uses ISocketSV. Nothing is kept
 * between calls, and whatever the delegate returns or throws reaches the caller as is, since every
 * method declares throws Exception.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.dao.interfaces.ISocketDAO;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DAOSocketQueryImpl implements ISocketQuery {
	private static transient Log log = LogFactory.getLog(DAOSocketQueryImpl.class);
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketConfig(java.lang.String) 
	 */ 
	public String getSocketConfig(String code) throws Exception {
		
		// The delegate is fetched again on every call rather than held in a field, so no instance
		// state is shared between methods.
		ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
		return objISocketDAO.getSocketConfig(code);
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getBusinessClass(java.lang.String) 
	 */ 
	public String getBusinessClass(String code) throws Exception {
		ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
		return objISocketDAO.getBusinessClass(code);
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getFilterClass(java.lang.String) 
	 */ 
	public String[] getFilterClass(String code) throws Exception {
		ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
		return objISocketDAO.getFilterClass(code);
	}
		
	/* (non-Javadoc)
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketParam(java.lang.String)
	 */
	public String[] getSocketParam(String code) throws Exception{
		// Unlike its siblings, this goes to the service interface ISocketSV rather than
		// ISocketDAO, making the same call SVSocketQueryImpl.getSocketParam makes.
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		return objISocketSV.getSocketParam(code);
	}
	
	public CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception {
		ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
		return objISocketDAO.getCfgSocketAsynByCode(code);
	}
	
}
