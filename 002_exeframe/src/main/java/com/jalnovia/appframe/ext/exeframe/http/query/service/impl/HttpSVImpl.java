/*
 * Reads the http framework's settings with plain JDBC on the session's primary data source, one
 * query per call. Each method opens its own connection and closes the result set, then the
 * statement, then the connection in finally, whether or not the query succeeds. getHttpMapping
 * runs two queries into one map, so rows for a code replace DEFAULT rows that have the same name.
 */
package com.jalnovia.appframe.ext.exeframe.http.query.service.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttp;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttpClient;
import com.jalnovia.appframe.ext.exeframe.http.query.service.interfaces.IHttpSV;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Reads cfg_http, cfg_http_mapping and cfg_http_client (active rows, state 'U') from the primary
 * data source.
 */
public class HttpSVImpl implements IHttpSV {

	public CfgHttp getHttpConfig(String code) throws Exception {
		CfgHttp objCfgHttp = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Each call takes its own connection and closes it below, so these methods share no
			// state between calls.
			conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn.prepareStatement("select * from cfg_http where cfg_http_code = ? and state ='U'");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			// Only the first matching row is used. When none matches, null is returned.
			if (rs.next()) {
				objCfgHttp = new CfgHttp();
				objCfgHttp.setCfgHttpCode(rs.getString("CFG_HTTP_CODE"));
				objCfgHttp.setHttpGrp(rs.getString("HTTP_GRP"));
			}
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
		return objCfgHttp;
	}

	/**
	 * Mapping name to value, the code's rows put over the DEFAULT ones; a value is MAPPING_VALUE1
	 * to 4 joined, blank parts skipped.
	 */
	public HashMap getHttpMapping(String code) throws Exception {
		HashMap map = new HashMap();
		// DEFAULT must be read first: put replaces values, so the code's rows then win. For
		// example, DEFAULT maxThreads=250 and code maxThreads=50 give 50.
		putCfgHttpMapping(map, "DEFAULT");
		putCfgHttpMapping(map, code);
		return map;
	}

	private void putCfgHttpMapping(HashMap map, String code) throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
			// The ordering by mapping_id makes the higher id win when one code has two rows with
			// the same name.
			stmt = conn.prepareStatement("select * from cfg_http_mapping where cfg_http_code = ? and state ='U' order by mapping_id");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				StringBuffer sb = new StringBuffer();
				// A value spread over MAPPING_VALUE1..4 is joined in column order. For example
				// "ab", null, "cd" and "  " give "abcd".
				for (int i = 1; i <= 4; i++) {
					if (!StringUtils.isBlank(rs.getString("MAPPING_VALUE" + i))) {
						sb.append(rs.getString("MAPPING_VALUE" + i));
					}
				}
				// Both name and value are trimmed, so the keys JettyServer looks up must match
				// without their padding.
				map.put(rs.getString("MAPPING_NAME").trim(), sb.toString().trim());
			}
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	}

	public CfgHttpClient[] getAllCfgHttpClient() throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn.prepareStatement("select * from cfg_http_client where state ='U'");
			rs = stmt.executeQuery();
			while (rs.next()) {
				CfgHttpClient objCfgHttpClient = new CfgHttpClient();
				objCfgHttpClient.setCfgHttpClientCode(rs.getString("CFG_HTTP_CLIENT_CODE"));
				objCfgHttpClient.setUrlAddress(rs.getString("URL_ADDRESS"));
				objCfgHttpClient.setTimeoutSeconds(rs.getInt("TIMEOUT_SECONDS"));
				objCfgHttpClient.setResponseType(rs.getString("RESPONSE_TYPE"));
				objCfgHttpClient.setRequestHeader(rs.getString("REQUEST_HEADER"));
				objCfgHttpClient.setState(rs.getString("STATE"));
				list.add(objCfgHttpClient);
			}
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
		// When no row is active, the result is an empty array, not null.
		return (CfgHttpClient[]) list.toArray(new CfgHttpClient[0]);
	}
}
