package com.jalnovia.appframe.ext.exeframe.tf.template.defaults.table;

import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfDtl;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfMapping;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A table of a data transfer, on the data source named by its db acct code. Rows are HashMaps of
 * the upper-case column names to the values.
 * <br/>The source table finishes a batch with its FINISH_SQL, or else deletes the rows by key; it
 * marks them with PROCESSING_SQL and ERROR_SQL. These statements take the PK_COLUMNS values of
 * each row as parameters.
 * <br/>A history or destination table finishes a batch with its FINISH_SQL, or else inserts the
 * mapped columns. These take the values of the mapped source columns, in mapping id order.
 */
public class DefaultTable {
	private String dbAcctCode = null;
	private String tableName = null;
	private String finishSql = null;
	private String processingSql = null;
	private String errorSql = null;
	/** The row columns whose values are the parameters of each statement */
	private String[] paramColumns = null;

	/**
	 * The source table
	 */
	public DefaultTable(CfgTf objCfgTf) {
		this.dbAcctCode = objCfgTf.getSrcDbAcctCode();
		this.tableName = objCfgTf.getSrcTableName();
		this.processingSql = objCfgTf.getProcessingSql();
		this.errorSql = objCfgTf.getErrorSql();
		this.paramColumns = StringUtils.split(StringUtils.deleteWhitespace(StringUtils.upperCase(StringUtils.defaultString(objCfgTf.getPkColumns()))), ",");
		if (StringUtils.isBlank(objCfgTf.getFinishSql())) {
			this.finishSql = "delete from " + tableName + " where " + StringUtils.join(paramColumns, " = ? and ") + " = ?";
		} else {
			this.finishSql = objCfgTf.getFinishSql();
		}
	}

	/**
	 * A history or destination table
	 */
	public DefaultTable(CfgTfDtl objCfgTfDtl) {
		this.dbAcctCode = objCfgTfDtl.getDbAcctCode();
		this.tableName = objCfgTfDtl.getTableName();
		CfgTfMapping[] mappings = (CfgTfMapping[]) objCfgTfDtl.getObjCfgTfMapping().clone();
		Arrays.sort(mappings, new Comparator() {
			public int compare(Object o1, Object o2) {
				return Long.compare(((CfgTfMapping) o1).getMappingId(), ((CfgTfMapping) o2).getMappingId());
			}
		});
		this.paramColumns = new String[mappings.length];
		String[] tfColumns = new String[mappings.length];
		for (int i = 0; i < mappings.length; i++) {
			paramColumns[i] = mappings[i].getSrcColumnName();
			tfColumns[i] = mappings[i].getTfColumnName();
		}
		if (StringUtils.isBlank(objCfgTfDtl.getFinishSql())) {
			this.finishSql = "insert into " + tableName + " (" + StringUtils.join(tfColumns, ",") + ") values (" + StringUtils.repeat("?", ",", tfColumns.length) + ")";
		} else {
			this.finishSql = objCfgTfDtl.getFinishSql();
		}
	}

	public String getDbAcctCode() {
		return dbAcctCode;
	}

	public static String[] getDbAcctCodes(DefaultTable[] tables) {
		String[] rtn = new String[tables.length];
		for (int i = 0; i < tables.length; i++) {
			rtn[i] = tables[i].getDbAcctCode();
		}
		return rtn;
	}

	/**
	 * Reads the rows of a select on this table's data source, at most maxRows of them (0: all)
	 */
	public HashMap[] query(String sql, Object[] params, long maxRows) throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(dbAcctCode);
			ptmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ptmt.setObject(i + 1, params[i]);
			}
			ptmt.setMaxRows((int) maxRows);
			rs = ptmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				HashMap row = new HashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
				}
				list.add(row);
			}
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
		return (HashMap[]) list.toArray(new HashMap[0]);
	}

	public void finish(HashMap[] rows) throws Exception {
		execute(finishSql, rows, paramColumns);
	}

	/**
	 * Marks the source rows handed on to work, with PROCESSING_SQL when one is set
	 */
	public void processing(HashMap[] rows) throws Exception {
		if (!StringUtils.isBlank(processingSql)) {
			execute(processingSql, rows, paramColumns);
		}
	}

	/**
	 * Marks the source rows of a failed batch, with ERROR_SQL when one is set
	 */
	public void processError(HashMap[] rows, Throwable ex) throws Exception {
		if (!StringUtils.isBlank(errorSql)) {
			execute(errorSql, rows, paramColumns);
		}
	}

	/**
	 * Deletes all rows of the table: one statement with no parameters
	 */
	public void clear() throws Exception {
		execute("delete from " + tableName, new HashMap[] { new HashMap() }, new String[0]);
	}

	/**
	 * Runs sql once per row, the row's values of columns as its parameters
	 */
	private void execute(String sql, HashMap[] rows, String[] columns) throws Exception {
		Connection conn = null;
		PreparedStatement ptmt = null;
		try {
			conn = ServiceManager.getSession().getConnection(dbAcctCode);
			ptmt = conn.prepareStatement(sql);
			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < columns.length; j++) {
					ptmt.setObject(j + 1, rows[i].get(columns[j]));
				}
				ptmt.addBatch();
			}
			ptmt.executeBatch();
		} finally {
			if (ptmt != null) {
				ptmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
}
