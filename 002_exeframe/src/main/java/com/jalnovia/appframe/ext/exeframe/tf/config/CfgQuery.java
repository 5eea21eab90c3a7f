/*
 * Loads the active (state 'U') transform configuration from the primary data source and assembles
 * it into an object tree. getCfgTfByCode reads one cfg_tf header row, then its cfg_tf_dtl rows
 * and, for each of those, its cfg_tf_mapping rows, attaching mappings to details and details to
 * the header. getCfgTfThreadById separately reads one cfg_tf_thread row of thread-pool settings.
 * Each query opens its own connection from the current session and closes the result set,
 * statement and connection in finally, so no connection is shared between queries.
 */
package com.jalnovia.appframe.ext.exeframe.tf.config;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Static-only holder; the private constructor prevents instantiation.
 */
public class CfgQuery {
	private CfgQuery() {
	}

	/**
	 * Returns the fully populated header for code, and throws if no active row or more than one
	 * active row matches, so it never returns null.
	 */
	public static CfgTf getCfgTfByCode(String code) throws Exception {
		CfgTf objCfgTf = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn
					.prepareStatement("select * from cfg_tf where CFG_TF_CODE = ? and state ='U'");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			// Counts rows read so far; it drives both the duplicate check inside the loop and the
			// empty check after it.
			int i = 0;
			while (rs.next()) {
				// A second row means the code is not unique among active rows; the exception is
				// raised before the first object is overwritten.
				if (i > 0) {
					throw new Exception("查询出多条记录:" + code);
				}
				objCfgTf = new CfgTf();
				objCfgTf.setCfgTfCode(rs.getString("CFG_TF_CODE"));
				objCfgTf.setSrcDbAcctCode(rs.getString("SRC_DB_ACCT_CODE"));
				// Stored upper-cased, as are detail table names and mapping column names in the
				// helpers below.
				objCfgTf.setSrcTableName(rs.getString("SRC_TABLE_NAME")
						.toUpperCase());
				objCfgTf.setScanIntervalTime(rs.getLong("SCAN_INTERVAL_TIME"));
				objCfgTf.setScanRownum(rs.getLong("SCAN_ROWNUM"));
				objCfgTf.setTemplate(rs.getString("TEMPLATE"));
				objCfgTf.setTransformClassname(rs
						.getString("TRANSFORM_CLASSNAME"));
				objCfgTf.setQuerySql(rs.getString("QUERY_SQL"));
				objCfgTf.setFinishSql(rs.getString("FINISH_SQL"));
				objCfgTf.setState(rs.getString("STATE"));
				objCfgTf.setRemarks(rs.getString("REMARKS"));
				
				String executeMethod=rs.getString("EXECUTE_METHOD");
				
				// A null, empty or whitespace-only EXECUTE_METHOD falls back to PROCESS; for
				// example "  " gives PROCESS, while any non-blank value is kept exactly as read.
				if(StringUtils.isBlank(executeMethod)){
					objCfgTf.setExecuteMethod("PROCESS");
				}else{
					objCfgTf.setExecuteMethod(executeMethod);
				}
				
				// ResultSet.getLong returns 0 for SQL NULL, so an unset METHOD_ID, DURATION,
				// DATA_COUNT or similar numeric column reads as 0 here and below.
				objCfgTf.setMethodId(rs.getLong("METHOD_ID"));
				objCfgTf.setProcessingSql(rs
						.getString("PROCESSING_SQL"));
				objCfgTf.setErrorSql(rs.getString("ERROR_SQL"));
				objCfgTf.setStartTime(rs.getString("START_TIME"));
				objCfgTf.setDuration(rs.getLong("DURATION"));
				objCfgTf.setWhenIdleSleepTime(rs.getLong("WHEN_IDLE_SLEEP_TIME"));
				objCfgTf.setPkColumns(rs.getString("PK_COLUMNS"));
				objCfgTf.setDataCount(rs.getLong("DATA_COUNT"));
				
				i++;
			}
			// No active row for the code is treated as an error rather than a null result.
			if (i == 0) {
				throw new Exception("根据CFG_CODE:" + code + ",没有查询记录");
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

		// Details are loaded only after the header's connection is closed, and each helper opens
		// its own; one query for details plus one per detail for mappings, so 3 details cost 4
		// further queries.
		CfgTfDtl[] objCfgTfDtl = getCfgTfDtlByCode(code);
		for (int i = 0; i < objCfgTfDtl.length; i++) {
			CfgTfMapping[] objCfgTfMapping = getCfgTfMappingByDtlId(objCfgTfDtl[i]
					.getCfgTfDtlId());
			objCfgTfDtl[i].setObjCfgTfMapping(objCfgTfMapping);
		}
		// objCfgTf is non-null here because zero rows threw above; with no active details it gets
		// an empty array, not null.
		objCfgTf.setObjCfgTfDtl(objCfgTfDtl);
		return objCfgTf;
	}

	/**
	 * Collects all active detail rows for code in result order; returns an empty array when none
	 * match.
	 */
	private static CfgTfDtl[] getCfgTfDtlByCode(String code) throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			stmt = conn
					.prepareStatement("select * from cfg_tf_dtl where CFG_TF_CODE = ? and state ='U'");
			stmt.setString(1, code);
			rs = stmt.executeQuery();
			while (rs.next()) {
				CfgTfDtl objCfgTfDtl = new CfgTfDtl();
				objCfgTfDtl.setCfgTfDtlId(rs.getLong("CFG_TF_DTL_ID"));
				objCfgTfDtl.setCfgTfCode(rs.getString("CFG_TF_CODE"));
				objCfgTfDtl.setTableName(rs.getString("TABLE_NAME")
						.toUpperCase());
				objCfgTfDtl.setDbAcctCode(rs.getString("DB_ACCT_CODE"));
				objCfgTfDtl.setTfType(rs.getString("TF_TYPE"));
				objCfgTfDtl.setFinishSql(rs.getString("FINISH_SQL"));
				objCfgTfDtl.setState(rs.getString("STATE"));
				objCfgTfDtl.setRemarks(rs.getString("REMARKS"));
				list.add(objCfgTfDtl);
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
		return (CfgTfDtl[]) list.toArray(new CfgTfDtl[0]);
	}

	/**
	 * Collects the active column mappings for one detail id, with source and target column names
	 * upper-cased; returns an empty array when none match.
	 */
	private static CfgTfMapping[] getCfgTfMappingByDtlId(long dtlId)
			throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			ptmt = conn
					.prepareStatement("select * from cfg_tf_mapping where CFG_TF_DTL_ID = ? and state ='U'");
			ptmt.setLong(1, dtlId);
			rs = ptmt.executeQuery();
			while (rs.next()) {
				CfgTfMapping objCfgTfMapping = new CfgTfMapping();
				objCfgTfMapping.setMappingId(rs.getLong("MAPPING_ID"));
				objCfgTfMapping.setCfgTfDtlId(rs.getLong("CFG_TF_DTL_ID"));
				objCfgTfMapping.setSrcColumnName(rs
						.getString("SRC_COLUMN_NAME").toUpperCase());
				objCfgTfMapping.setTfColumnName(rs.getString("TF_COLUMN_NAME")
						.toUpperCase());
				objCfgTfMapping.setState(rs.getString("STATE"));
				objCfgTfMapping.setRemarks(rs.getString("REMARKS"));
				list.add(objCfgTfMapping);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ptmt != null) {
				ptmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return (CfgTfMapping[]) list.toArray(new CfgTfMapping[0]);
	}
	
	/**
	 * Unlike getCfgTfByCode, this returns null when no active thread row matches and throws only
	 * when more than one does, so callers must handle null.
	 */
	public static CfgTfThread getCfgTfThreadById(long methodId) throws Exception {
		CfgTfThread objCfgTfThread = null;
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(
					DataSourceFactory.getDataSource().getPrimaryDataSource());
			ptmt = conn
					.prepareStatement("select * from cfg_tf_thread where CFG_TF_THREAD_ID = ? and state ='U'");
			ptmt.setLong(1, methodId);
			rs = ptmt.executeQuery();
			int i = 0;
			while (rs.next()) {
				if (i > 0) {
					throw new Exception("查询出多条记录:" + methodId);
				}
				objCfgTfThread = new CfgTfThread();
				objCfgTfThread.setCfgTfThreadId(rs.getLong("CFG_TF_THREAD_ID"));
				objCfgTfThread.setInitThreads(rs.getLong("INIT_THREADS"));
				objCfgTfThread.setMinThreads(rs.getLong("MIN_THREADS"));
				objCfgTfThread.setMaxThreads(rs.getLong("MAX_THREADS"));
				objCfgTfThread.setKeepAliveTime(rs.getLong("KEEP_ALIVE_TIME"));
				objCfgTfThread.setBufferSize(rs.getLong("BUFFER_SIZE"));
				objCfgTfThread.setState(rs.getString("STATE"));
				objCfgTfThread.setRemarks(rs.getString("REMARKS"));
				objCfgTfThread.setOverloadProtectPercent(rs.getLong("OVERLOAD_PROTECT_PERCENT"));
				// Replaces the field's default of 1 set in CfgTfThread; a NULL DATA_COUNT becomes
				// 0.
				objCfgTfThread.setDataCount(rs.getLong("DATA_COUNT"));
				i++;
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ptmt != null) {
				ptmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return objCfgTfThread;
	}
}
