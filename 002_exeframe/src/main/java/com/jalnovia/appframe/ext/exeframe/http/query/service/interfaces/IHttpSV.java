package com.jalnovia.appframe.ext.exeframe.http.query.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttp;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttpClient;

import java.util.HashMap;

/**
 * The http framework's configuration: the server of an http code with its parameter mapping, and
 * the client codes HttpUtil calls.
 */
public interface IHttpSV {

	/**
	 * 获得某一个http服务的配置信息, null when the code has no active cfg_http row
	 */
	public CfgHttp getHttpConfig(String httpCode) throws Exception;

	/**
	 * 获得某一个http服务的参数映射: the DEFAULT rows, then the code's rows over them
	 */
	public HashMap getHttpMapping(String httpCode) throws Exception;

	/**
	 * 获取所有http客户端配置信息
	 */
	public CfgHttpClient[] getAllCfgHttpClient() throws Exception;
}
