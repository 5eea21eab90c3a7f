/*
 * Data-access contract whose single method supplies the domain mapping rows as an array.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;

public interface IGrayscaleDAO {
    public CfgWsClientDomainMapping[] getAll()throws Exception;
}
