/*
 * Service-layer entry point for the domain mapping rows. getAll fetches an IGrayscaleDAO from
 * ServiceFactory on each call and returns its array unchanged.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces.IGrayscaleDAO;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IGrayscaleSV;

public class GrayscaleSVImpl implements  IGrayscaleSV{
    @Override
    public CfgWsClientDomainMapping[] getAll() throws Exception {
        IGrayscaleDAO dao = (IGrayscaleDAO) ServiceFactory.getService(IGrayscaleDAO.class);
        return dao.getAll();
    }
}
