package com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;

import java.util.HashMap;

/**
 * Service interface that mirrors IWsDAO one to one. It offers the same four lookups, and wsCode
 * selects a single web service for the first two.
 */
public interface IWsSV {
	
	/**
	 * 获得某一个webservice的配置信息
	 * @param wsCode
	 * @return
	 * @throws Exception
	 */
	public CfgWs getWsConfig(String wsCode) throws Exception ;
	
	/**
	 * 获得某一个webservice的参数映射
	 * @param wsCode
	 * @return
	 * @throws Exception
	 */
	public HashMap getWsMapping(String wsCode) throws Exception;
	
   /**
    * 获取所有客户端方法参数
    * @return
    * @throws Exception
    */
	public CfgWsClientMethod[] getAllCfgWsClientMethod()throws Exception;
	
	
	 /**
	    * 获取所有客户端配置信息
	    * @return
	    * @throws Exception
	    */
	public CfgWsClient[] getAllCfgWsClient()throws Exception;
}
