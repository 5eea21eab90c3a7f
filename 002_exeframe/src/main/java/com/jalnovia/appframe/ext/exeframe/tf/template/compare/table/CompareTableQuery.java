/*
 * Describes tables through JDBC DatabaseMetaData: the source table, and one table for each detail.
 * Every description goes through describe, which takes its own connection for the db acct code
 * from the session and closes it before returning.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.compare.table;

import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfDtl;
import com.jalnovia.appframe.ext.exeframe.tf.config.table.Column;
import com.jalnovia.appframe.ext.exeframe.tf.config.table.PK;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Describes the source table of a cfg_tf code and its detail tables from each one's database
 * dictionary (in the current schema of its db acct code's connection).
 */
public class CompareTableQuery {
	private CfgTf objCfgTf = null;

	public CompareTableQuery(InitParameter objInitParameter, CfgTf objCfgTf) {
		this.objCfgTf = objCfgTf;
	}

	public CompareTable getSrcTable() throws Exception {
		return describe(objCfgTf.getSrcDbAcctCode(), objCfgTf.getSrcTableName());
	}

	public CompareTable[] getDestTable() throws Exception {
		CfgTfDtl[] objCfgTfDtl = objCfgTf.getObjCfgTfDtl();
		// One entry per detail, in detail order, whatever its TF_TYPE.
		CompareTable[] rtn = new CompareTable[objCfgTfDtl.length];
		for (int i = 0; i < objCfgTfDtl.length; i++) {
			rtn[i] = describe(objCfgTfDtl[i].getDbAcctCode(), objCfgTfDtl[i].getTableName());
		}
		return rtn;
	}

	/**
	 * Throws when the current schema has nothing of exactly that name. The match is
	 * case-sensitive, so the configured name must be spelled as the dictionary reports it.
	 */
	private CompareTable describe(String dbAcctCode, String tableName) throws Exception {
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = ServiceManager.getSession().getConnection(dbAcctCode);
			DatabaseMetaData meta = conn.getMetaData();
			// The dictionary lookups are limited to the connection's current schema, so a table in
			// another schema is not found.
			String schema = conn.getSchema();
			String type = null;
			// Names are patterns here ("_" matches any character): only the exact name counts
			rs = meta.getTables(null, schema, tableName, null);
			while (rs.next()) {
				if (tableName.equals(rs.getString("TABLE_NAME"))) {
					type = rs.getString("TABLE_TYPE");
				}
			}
			rs.close();
			if (type == null) {
				throw new Exception("数据库帐号:" + dbAcctCode + ",不存在表:" + tableName);
			}
			// BASE TABLE is the SQL standard's name of a table
			if (type.equals("BASE TABLE")) {
				type = "TABLE";
			}
			List columns = new ArrayList();
			rs = meta.getColumns(null, schema, tableName, null);
			while (rs.next()) {
				if (tableName.equals(rs.getString("TABLE_NAME"))) {
					columns.add(new Column(rs.getString("COLUMN_NAME")));
				}
			}
			rs.close();
			// Keyed by KEY_SEQ so the key columns come out in key order: rows arriving as seq 2
			// (B) then seq 1 (A) yield [A, B].
			TreeMap keys = new TreeMap();
			rs = meta.getPrimaryKeys(null, schema, tableName);
			while (rs.next()) {
				if (tableName.equals(rs.getString("TABLE_NAME"))) {
					keys.put(Integer.valueOf(rs.getInt("KEY_SEQ")), new Column(rs.getString("COLUMN_NAME")));
				}
			}
			PK pk = new PK();
			// A table with no primary key gets an empty column array, not null.
			pk.setColumns((Column[]) keys.values().toArray(new Column[0]));
			return new CompareTable(tableName, type, dbAcctCode, pk, (Column[]) columns.toArray(new Column[0]));
		} finally {
			// Closes the last result set opened: the primary keys one on success, or whichever was
			// open when an error was thrown.
			if (rs != null) {
				rs.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
}
