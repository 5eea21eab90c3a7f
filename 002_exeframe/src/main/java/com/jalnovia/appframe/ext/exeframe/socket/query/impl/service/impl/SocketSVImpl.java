/*
 * Answers socket-client configuration lookups by code by fetching the ISocketDAO service from
 * ServiceFactory on each call and returning the DAO's result unchanged. Every method follows the
 * same two steps, holds no state of its own, and lets any DAO exception reach the caller.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.dao.interfaces.ISocketDAO;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV;

/**
 * Adds no logic of its own: any null result, empty array or missing code behaves exactly as the
 * DAO behaves for it.
 */
public class SocketSVImpl implements ISocketSV{

   

    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV#getSocketConfig(java.lang.String)
     */
    public String getSocketConfig(String pCode) throws Exception {
        // The DAO is looked up again on every call instead of being kept in a field, so the
        // instance holds nothing between calls.
        ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
        return objISocketDAO.getSocketConfig(pCode);
    }

    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV#getBusinessClass(java.lang.String)
     */
    public String getBusinessClass(String pCode) throws Exception {
        ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
        return objISocketDAO.getBusinessClass(pCode);
    }

    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV#getFilterClass(java.lang.String)
     */
    public String[] getFilterClass(String pCode) throws Exception {
        ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
        return objISocketDAO.getFilterClass(pCode);
    }

    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV#getSocketParam(java.lang.String)
     */
    public String[] getSocketParam(String pCode) throws Exception {
        ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
        return objISocketDAO.getSocketParam(pCode);
    }

    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces.ISocketSV#getCfgSocketAsynByCode(java.lang.String)
     */
    public CfgSocketAsyn getCfgSocketAsynByCode(String pCode) throws Exception {
        ISocketDAO objISocketDAO=(ISocketDAO)ServiceFactory.getService(ISocketDAO.class);
        return objISocketDAO.getCfgSocketAsynByCode(pCode);
    }

}
