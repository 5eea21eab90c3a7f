package com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;

import java.util.HashMap;

/**
 * Data access for web service configuration. The first two lookups select one service by wsCode,
 * and the parameter mapping comes back as a raw HashMap. The last two return every client and
 * client method row.
 */
public interface IWsDAO {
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
	 * 获得所有webservice客户端方法配置
	 * @return
	 * @throws Exception
	 */
	public CfgWsClientMethod[] getAllCfgWsClientMethod()throws Exception;
	
	/**
	 * 获得所有webservice客户端配置信息
	 * @return
	 * @throws Exception
	 */
	public CfgWsClient[] getAllCfgWsClient()throws Exception;
}
