/*
 * Contract for reading one remote configuration record by code and the handler records filed under
 * that code.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query;

import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;

public interface IRemoteQuery {

	public CfgRemote getRemoteConfig(String code) throws Exception;

	public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception;

}
