/*
 * Implements IWsQuery by getting the IWsSV service from ServiceFactory on each call and returning
 * its result unchanged. No caching or conversion happens here, so any exception from the service
 * reaches the caller as it is.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.IWsQuery;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IWsSV;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SVWsQueryImpl implements IWsQuery
{
    private static transient Log log = LogFactory.getLog(SVWsQueryImpl.class);

    public CfgWs getWsConfig(String code) throws Exception
    {
        IWsSV objIWsSV = (IWsSV) ServiceFactory.getService(IWsSV.class);
        return objIWsSV.getWsConfig(code);
    }

    public HashMap getWsMapping(String code) throws Exception
    {
        IWsSV objIWsSV = (IWsSV) ServiceFactory.getService(IWsSV.class);
        return objIWsSV.getWsMapping(code);
    }
}
