/*
 * Implements the remote configuration query by passing each call unchanged to the IRemoteSV
 * service from ServiceFactory. Results are returned as the service produces them, with no caching
 * or conversion.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.remote.query.IRemoteQuery;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.service.interfaces.IRemoteSV;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SVRemoteQueryImpl implements IRemoteQuery {

	private static transient Log log = LogFactory
			.getLog(SVRemoteQueryImpl.class);

	public SVRemoteQueryImpl() {
	}

	public CfgRemote getRemoteConfig(String code) throws Exception {
		// The service is looked up again on every call rather than held in a field.
		IRemoteSV objIRemoteSV = (IRemoteSV) ServiceFactory
				.getService(IRemoteSV.class);
		return objIRemoteSV.getRemoteConfig(code);
	}

	public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception {
		IRemoteSV objIRemoteSV = (IRemoteSV) ServiceFactory
				.getService(IRemoteSV.class);
		return objIRemoteSV.getRemoteHandler(code);
	}
}
