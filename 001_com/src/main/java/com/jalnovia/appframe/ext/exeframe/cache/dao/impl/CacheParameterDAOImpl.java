/*
 * Loads every cache parameter row whose state is "U" from cfg_cache_parameter and copies each
 * column into a CFG_CACHE_PARAMETERBean. The rows come back as an array in whatever order the
 * database yields them, since the query has no ORDER BY.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_PARAMETERBean;
import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheParameterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于缓存服务器配置参数的数据操作
 * 
 */
public class CacheParameterDAOImpl implements ICacheParameterDAO {

	@Override
	public ICFG_CACHE_PARAMETERValue[] getCacheParameters() throws Exception {
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		// No matching row gives an empty array rather than null.
		List<ICFG_CACHE_PARAMETERValue> sts = new ArrayList<ICFG_CACHE_PARAMETERValue>();
		try {
			conn = DBUtil.getConnection();
			String sql = "select parameter_id,server_code,parameter_name,parameter_value,state,ext1,remarks from cfg_cache_parameter where state=? ";
			ptmt = conn.prepareStatement(sql);
			ptmt.setString(1, "U");
			rs = ptmt.executeQuery();
			while (rs.next()) {
				ICFG_CACHE_PARAMETERValue st = new CFG_CACHE_PARAMETERBean();
				// getLong maps a SQL NULL parameter_id to 0.
				st.setParameterId(rs.getLong("parameter_id"));
				st.setServerCode(rs.getString("server_code"));
				st.setParameterName(rs.getString("parameter_name"));
				st.setParameterValue(rs.getString("parameter_value"));
				st.setState(rs.getString("state"));
				st.setExt1(rs.getString("ext1"));
				st.setRemarks(rs.getString("remarks"));
				sts.add(st);
			}
		} finally {
			// The result set, statement and connection are closed in finally even when a read
			// fails, each guarded against a null left by an earlier failure.
			if (rs != null)
				rs.close();
			if (ptmt != null)
				ptmt.close();
			if (conn != null)
				conn.close();
		}
		return sts.toArray(new ICFG_CACHE_PARAMETERValue[sts.size()]);
	}
}
