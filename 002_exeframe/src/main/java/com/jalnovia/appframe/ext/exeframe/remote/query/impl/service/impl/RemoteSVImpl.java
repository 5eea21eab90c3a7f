/*
 * Answers IRemoteSV by fetching an IRemoteDAO from ServiceFactory on every call and returning its
 * result unchanged. Any exception from the lookup or from the DAO passes straight to the caller.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.dao.interfaces.IRemoteDAO;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.service.interfaces.IRemoteSV;

/**
 * Thin pass-through to IRemoteDAO, fetched from ServiceFactory on each call.
 */
public class RemoteSVImpl implements IRemoteSV {

    public CfgRemote getRemoteConfig(String code) throws Exception {
        // The DAO is looked up on each call rather than held in a field, so each call uses
        // whatever implementation ServiceFactory returns at that moment.
        IRemoteDAO objIRemoteDAO = (IRemoteDAO) ServiceFactory.getService(IRemoteDAO.class);
        return objIRemoteDAO.getRemoteConfig(code);
    }

    public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception {
        IRemoteDAO objIRemoteDAO = (IRemoteDAO) ServiceFactory.getService(IRemoteDAO.class);
        return objIRemoteDAO.getRemoteHandler(code);
    }
}
