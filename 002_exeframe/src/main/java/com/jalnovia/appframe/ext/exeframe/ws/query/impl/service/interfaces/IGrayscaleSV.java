/*
 * Service contract whose single method returns the domain mapping rows as an array.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;

public interface IGrayscaleSV {
    public CfgWsClientDomainMapping[] getAll()throws Exception;
}
