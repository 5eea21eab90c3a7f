/*
 * Answers lookups from socket/socket.properties through Configure. Every key is built as the code,
 * a dot and a fixed suffix. For example, code "ABC" with suffix local.business.class gives
 * "ABC.local.business.class". Config text comes from passing the file name stored under the code's
 * local.socketconfig.file key to ResourceUtil.loadFileFromClassPath. The asynchronous settings
 * object is filled field by field. Each numeric value is applied only when it is present and all
 * digits; otherwise the CfgSocketAsyn default stays.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl;

import com.ai.appframe2.util.ResourceUtil;
import com.jalnovia.appframe.ext.exeframe.socket.query.Configure;
import com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocalSocketQueryImpl implements ISocketQuery {
	private static transient Log log = LogFactory.getLog(LocalSocketQueryImpl.class);
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketConfig(java.lang.String) 
	 */ 
	
	public String getSocketConfig(String code) throws Exception {
		return ResourceUtil.loadFileFromClassPath(Configure.getProperty(wrapper(code,"local.socketconfig.file")));
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getBusinessClass(java.lang.String) 
	 */ 
	public String getBusinessClass(String code) throws Exception {
		// Returned untrimmed, unlike Configure.getQueryClassName. A code with no such key yields
		// null.
		return Configure.getProperty(wrapper(code,"local.business.class"));
	}
	
	/* (non-Javadoc) 
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getFilterClass(java.lang.String) 
	 */ 
	public String[] getFilterClass(String code) throws Exception {
		String tmp = Configure.getProperty(wrapper(code,"local.filter.class"));
		// Names are separated by semicolons. StringUtils.split drops empty tokens, so "p.A;;p.B"
		// gives two names. Tokens are not trimmed. A missing or blank value gives an empty array,
		// never null.
		if(!StringUtils.isBlank(tmp)){
			return StringUtils.split(tmp,";");
		}
		return new String[]{};
	}
	/* (non-Javadoc)
	 * @see com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery#getSocketParam(java.lang.String)
	 */
	public String[] getSocketParam(String code) throws Exception{
		// Returns null, not an empty array, for every code.
		return null;
	}
	
	public CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception {
		CfgSocketAsyn objCfgSocketAsyn = new CfgSocketAsyn();
		String strAsyn= Configure.getProperty(wrapper(code,"local.asyn.IS_ASYN"));
		// Only "Y", in any case, turns asynchronous mode on. A missing value, a blank, or "yes"
		// all set it false.
		if (!StringUtils.isBlank(strAsyn) && strAsyn.equalsIgnoreCase("Y")) {
			objCfgSocketAsyn.setAsyn(true);
		} else {
			objCfgSocketAsyn.setAsyn(false);
		}
		String strWorkThreadMin = Configure.getProperty(wrapper(code,"local.asyn.WORK_THREAD_MIN"));
		// isNumeric accepts only digits, so "-1", "1.5" or " 8" are skipped. A digit string too
		// long for a long still reaches Long.parseLong and throws NumberFormatException to the
		// caller.
		if (!StringUtils.isBlank(strWorkThreadMin) && StringUtils.isNumeric(strWorkThreadMin)) {
			objCfgSocketAsyn.setWorkThreadMin(Long.parseLong(strWorkThreadMin));
		}
		String strWorkThreadMax = Configure.getProperty(wrapper(code,"local.asyn.WORK_THREAD_MAX"));
		if (!StringUtils.isBlank(strWorkThreadMax) && StringUtils.isNumeric(strWorkThreadMax)) {
			objCfgSocketAsyn.setWorkThreadMax(Long.parseLong(strWorkThreadMax));
		}
		String strWorkBufferSize = Configure.getProperty(wrapper(code,"local.asyn.WORK_BUFFER_SIZE"));
		if (!StringUtils.isBlank(strWorkBufferSize) && StringUtils.isNumeric(strWorkBufferSize)) {
			objCfgSocketAsyn.setWorkBufferSize(Long.parseLong(strWorkBufferSize));
		}
		String strWorkKeepAliveTime = Configure.getProperty(wrapper(code,"local.asyn.WORK_KEEP_ALIVE_TIME"));
		if (!StringUtils.isBlank(strWorkKeepAliveTime) && StringUtils.isNumeric(strWorkKeepAliveTime)) {
			// The configured number is multiplied by 1000 before storing: 60 becomes 60000.
			objCfgSocketAsyn.setWorkKeepAliveTime(Long.parseLong(strWorkKeepAliveTime)*1000);
		}
		String strSendThreadMin = Configure.getProperty(wrapper(code,"local.asyn.SEND_THREAD_MIN"));
		if (!StringUtils.isBlank(strSendThreadMin) && StringUtils.isNumeric(strSendThreadMin)) {
			objCfgSocketAsyn.setSendThreadMin(Long.parseLong(strSendThreadMin));
		}
		
		String strSendThreadMax = Configure.getProperty(wrapper(code,"local.asyn.SEND_THREAD_MAX"));
		if (!StringUtils.isBlank(strSendThreadMax) && StringUtils.isNumeric(strSendThreadMax)) {
			objCfgSocketAsyn.setSendThreadMax(Long.parseLong(strSendThreadMax));
		}
		String strSendBufferSize = Configure.getProperty(wrapper(code,"local.asyn.SEND_BUFFER_SIZE"));
		if (!StringUtils.isBlank(strSendBufferSize) && StringUtils.isNumeric(strSendBufferSize)) {
			objCfgSocketAsyn.setSendBufferSize(Long.parseLong(strSendBufferSize));
		}
		
		String strSendKeepAliveTime = Configure.getProperty(wrapper(code,"local.asyn.SEND_KEEP_ALIVE_TIME"));
		if (!StringUtils.isBlank(strSendKeepAliveTime) && StringUtils.isNumeric(strSendKeepAliveTime)) {
			// Scaled the same way as the work keep-alive: 30 becomes 30000.
			objCfgSocketAsyn.setSendKeepAliveTime(Long.parseLong(strSendKeepAliveTime)*1000);
		}
		
		String strOverloadProtectPercent = Configure.getProperty(wrapper(code,"local.asyn.OVERLOAD_PROTECT_PERCENT"));
		if (!StringUtils.isBlank(strOverloadProtectPercent) && StringUtils.isNumeric(strOverloadProtectPercent)) {
			// Stored as given; no range is applied here, so 150 stays 150.
			objCfgSocketAsyn.setOverloadProtectPercent(Long.parseLong(strOverloadProtectPercent));
		}
		return objCfgSocketAsyn;
	}
	
	/**
	 * The code is used verbatim, so a null code gives keys such as "null.local.business.class".
	 */
	private String wrapper(String code, String key) {
		return code + "." + key;
	}
}
