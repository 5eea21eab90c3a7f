/*
 * Holds one transfer target: the data source and table it writes, its own FINISH_SQL and its
 * column mappings. DefaultTemplateImpl and IReloadTemplateImpl turn each detail into a
 * DefaultTable that runs its statements.
 */
package com.jalnovia.appframe.ext.exeframe.tf.config;

/**
 * One cfg_tf_dtl row, a table the source rows go to, with its column mappings.
 */
public class CfgTfDtl {
	/**
	 * Links the detail to its CfgTfMapping rows, which carry the same id.
	 */
	private long cfgTfDtlId;
	private String cfgTfCode;
	private String tableName;
	/**
	 * Names the data source this table's statements run on. It may differ from the source table's,
	 * so each table opens its own connection.
	 */
	private String dbAcctCode;
	/** HIS for a history table, DEST for a destination table. */
	private String tfType;
	/**
	 * When blank, DefaultTable builds an insert of the mapped columns instead. Either way the
	 * statement runs once per source row, with the mapped source values as parameters.
	 */
	private String finishSql;
	private String state;
	private String remarks;
	/**
	 * DefaultTable clones and sorts these by mapping id, so their order here does not matter, but
	 * the array must be set before that.
	 */
	private CfgTfMapping[] objCfgTfMapping;

	public long getCfgTfDtlId() {
		return cfgTfDtlId;
	}
	public void setCfgTfDtlId(long cfgTfDtlId) {
		this.cfgTfDtlId = cfgTfDtlId;
	}
	public void setCfgTfCode(String cfgTfCode) {
		this.cfgTfCode = cfgTfCode;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getDbAcctCode() {
		return dbAcctCode;
	}
	public void setDbAcctCode(String dbAcctCode) {
		this.dbAcctCode = dbAcctCode;
	}
	public String getTfType() {
		return tfType;
	}
	public void setTfType(String tfType) {
		this.tfType = tfType;
	}
	public String getFinishSql() {
		return finishSql;
	}
	public void setFinishSql(String finishSql) {
		this.finishSql = finishSql;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public CfgTfMapping[] getObjCfgTfMapping() {
		return objCfgTfMapping;
	}
	public void setObjCfgTfMapping(CfgTfMapping[] objCfgTfMapping) {
		this.objCfgTfMapping = objCfgTfMapping;
	}
}
