package com.jalnovia.appframe.ext.exeframe.tf.template.compare.table;

import com.jalnovia.appframe.ext.exeframe.tf.config.table.Column;
import com.jalnovia.appframe.ext.exeframe.tf.config.table.PK;

/**
 * A table to compare, as its database describes it: its type (TABLE, VIEW or SYNONYM), key and
 * columns, on the data source of its db acct code.
 */
public class CompareTable {
	private String tableName = null;
	private String tableType = null;
	private String dbAcctCode = null;
	private PK pk = null;
	private Column[] columns = null;

	public CompareTable(String tableName, String tableType, String dbAcctCode, PK pk, Column[] columns) {
		this.tableName = tableName;
		this.tableType = tableType;
		this.dbAcctCode = dbAcctCode;
		this.pk = pk;
		this.columns = columns;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTableType() {
		return tableType;
	}

	public String getDbAcctCode() {
		return dbAcctCode;
	}

	public PK getPk() {
		return pk;
	}

	public Column[] getColumns() {
		return columns;
	}
}
