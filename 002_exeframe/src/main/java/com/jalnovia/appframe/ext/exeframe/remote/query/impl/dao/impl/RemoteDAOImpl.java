/*
 * Reads the cfg_remote and cfg_remote_handler tables through a connection on the primary data
 * source taken from the current ServiceManager session. Only rows whose state is 'U' are kept, and
 * each row's columns are copied into CfgRemote or CfgRemoteHandler objects. Each method closes its
 * result set, statement and connection in finally, in the reverse of the order they were opened.
 */
package com.jalnovia.appframe.ext.exeframe.remote.query.impl.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.dao.interfaces.IRemoteDAO;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class RemoteDAOImpl implements IRemoteDAO {

	public CfgRemote getRemoteConfig(String code) throws Exception {
		CfgRemote objCfgRemote = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn
					.prepareStatement("select * from cfg_remote where CFG_REMOTE_CODE = ? and state ='U'");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			int count = 0;
			while (rs.next()) {
				// Exactly one active row is required. A second row throws on the second pass of
				// the loop, before it is copied.
				if (count > 0) {
					throw new Exception("查询出多条记录:" + code);
				}
				objCfgRemote = new CfgRemote();
				objCfgRemote.setCfgRemoteCode(rs.getString("CFG_REMOTE_CODE"));
				objCfgRemote.setRemoteGrp(rs.getString("REMOTE_GRP"));
				objCfgRemote.setRemoteDesc(rs.getString("REMOTE_DESC"));
				objCfgRemote.setRemoteLocator(rs.getString("REMOTE_LOCATOR"));
				objCfgRemote.setState(rs.getString("STATE"));
				objCfgRemote.setRemarks(rs.getString("REMARKS"));
				count++;
			}
			// No matching row also throws, so this method never returns null.
			if (count == 0) {
				throw new Exception("根据CFG_REMOTE_CODE:" + code + ",没有查询记录");
			}
		} catch (Exception ex) {
			// The exception is rethrown unchanged, and the finally block below still runs.
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return objCfgRemote;
	}

	public CfgRemoteHandler[] getRemoteHandler(String code) throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn
					.prepareStatement("select * from cfg_remote_handler where CFG_REMOTE_CODE = ? and state ='U'");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			// No matching rows give an empty array, which differs from getRemoteConfig's
			// exception.
			while (rs.next()) {
				CfgRemoteHandler objCfgRemoteHandler = new CfgRemoteHandler();
				// JDBC getLong returns 0 for a SQL NULL HANDLER_ID.
				objCfgRemoteHandler.setHandlerId(rs.getLong("HANDLER_ID"));
				objCfgRemoteHandler.setCfgRemoteCode(rs
						.getString("CFG_REMOTE_CODE"));
				objCfgRemoteHandler.setInterfaceClassName(rs
						.getString("INTERFACE_CLASS_NAME"));
				objCfgRemoteHandler.setImplClassName(rs
						.getString("IMPL_CLASS_NAME"));
				objCfgRemoteHandler.setState(rs.getString("STATE"));
				objCfgRemoteHandler.setRemarks(rs.getString("REMARKS"));
				list.add(objCfgRemoteHandler);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		// The typed zero-length array lets toArray return a CfgRemoteHandler[] rather than an
		// Object[].
		return (CfgRemoteHandler[]) list.toArray(new CfgRemoteHandler[0]);
	}
}
