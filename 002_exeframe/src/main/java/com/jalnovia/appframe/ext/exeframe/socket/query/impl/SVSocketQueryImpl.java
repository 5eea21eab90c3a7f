/*
 * Answers every lookup by fetching ISocketSV from ServiceFactory on each call and passing the code
 * straight through, returning the result unchanged. It mirrors DAOSocketQueryImpl but sends all
 * five lookups to the service interface instead of only getSocketParam. No state is kept between
 * calls, and exceptions from the lookup or the service propagate because each method declares
 * throws Exception.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SVSocketQueryImpl implements ISocketQuery {
	private static transient Log log = LogFactory.getLog(SVSocketQueryImpl.class);
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketConfig(java.lang.String) 
	 */ 
	public String getSocketConfig(String code) throws Exception {
		
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		return objISocketSV.getSocketConfig(code);
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getBusinessClass(java.lang.String) 
	 */ 
	public String getBusinessClass(String code) throws Exception {
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		return objISocketSV.getBusinessClass(code);
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getFilterClass(java.lang.String) 
	 */ 
	public String[] getFilterClass(String code) throws Exception {
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		return objISocketSV.getFilterClass(code);
	}
	/* (non-Javadoc)
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketParam(java.lang.String)
	 */
	public String[] getSocketParam(String code) throws Exception{
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		return objISocketSV.getSocketParam(code);
	}
	
	public CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception {
		ISocketSV objISocketSV=(ISocketSV)ServiceFactory.getService(ISocketSV.class);
		// Asynchronous settings arrive whole from the service, whereas LocalSocketQueryImpl
		// assembles them itself from properties.
		return objISocketSV.getCfgSocketAsynByCode(code);
	}
	
}
