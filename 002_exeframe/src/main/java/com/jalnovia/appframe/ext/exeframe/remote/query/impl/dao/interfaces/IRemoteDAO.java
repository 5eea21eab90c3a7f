/*
 * Declares the lookups of the remote-call configuration by code: one cfg_remote row and the
 * handler rows that RemoteSVImpl passes on to callers.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;

/**
 * Reads cfg_remote and cfg_remote_handler by CFG_REMOTE_CODE.
 */
public interface IRemoteDAO {

    public CfgRemote getRemoteConfig(String code) throws Exception;

    public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception;

}
