/*
 * Defines lookups of web service configuration by code: the single configuration record, and a
 * name-to-value mapping table.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query;

import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;

import java.util.HashMap;

public interface IWsQuery
{
    /**
     * 获得WS的配置对象
     */
    public CfgWs getWsConfig(String code) throws Exception;

    /**
     * 获得WS配置的Mapping对象的集合(HashMap的形式)
     * key->mappingName value->mappingValue
     */
    public HashMap getWsMapping(String code) throws Exception;
}
