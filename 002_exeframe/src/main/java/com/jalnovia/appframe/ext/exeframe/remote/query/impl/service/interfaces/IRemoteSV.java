/*
 * Declares the service-level lookups of the remote-call configuration, which RemoteSVImpl
 * implements by passing the same code to IRemoteDAO.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;

/**
 * Lookups of the remote-call server configuration, keyed by CFG_REMOTE_CODE.
 */
public interface IRemoteSV {

    public CfgRemote getRemoteConfig(String code) throws Exception;

    public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception;

}
