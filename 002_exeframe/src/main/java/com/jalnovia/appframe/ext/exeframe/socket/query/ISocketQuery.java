/*
 * Lookup contract keyed by a code string. It covers a socket's config text, business class name,
 * filter class names, parameters and asynchronous settings. Local, DAO and service variants
 * implement it.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query;

import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

/**
 * <p>Title:SOCKET准备服务接口类</p>
 */
public interface ISocketQuery {

    String getSocketConfig(String code) throws Exception;

    String getBusinessClass(String code) throws Exception;

    String[] getFilterClass(String code) throws Exception;

    String[] getSocketParam(String code) throws Exception;
    
    CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception;
}
