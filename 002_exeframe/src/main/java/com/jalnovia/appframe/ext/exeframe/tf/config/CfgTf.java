package com.jalnovia.appframe.ext.exeframe.tf.config;

/**
 * One cfg_tf row with its detail rows, as filled by CfgQuery.getCfgTfByCode. Numeric columns that
 * are NULL in the table arrive as 0.
 */
public class CfgTf {
	private String cfgTfCode;
	private String srcDbAcctCode;
	private String srcTableName;
	/** Milliseconds between two scans of the source table. */
	private long scanIntervalTime;
	/** At most this many source rows are read per scan; 0 reads them all. */
	private long scanRownum;
	private String template;
	/** The transform class; for the COMPARE and RELOAD templates, the cron expression. */
	private String transformClassname;
	/** The select of the source rows, its two parameters are mod and value. */
	private String querySql;
	private String finishSql;
	private String state;
	private String remarks;
	/** PROCESS runs the batches in the scanning thread, THREAD in the pool of cfg_tf_thread METHOD_ID. */
	private String executeMethod;
	private long methodId;
	private String processingSql;
	private String errorSql;
	private String startTime;
	private long duration;
	private long whenIdleSleepTime;
	/** The source key columns, comma separated: the parameters of FINISH_SQL, PROCESSING_SQL and ERROR_SQL. */
	private String pkColumns;
	/** Rows per transaction in PROCESS mode; 0 keeps a scan in one transaction. */
	private long dataCount;
	private CfgTfDtl[] objCfgTfDtl;

	public String getCfgTfCode() {
		return cfgTfCode;
	}
	public void setCfgTfCode(String cfgTfCode) {
		this.cfgTfCode = cfgTfCode;
	}
	public String getSrcDbAcctCode() {
		return srcDbAcctCode;
	}
	public void setSrcDbAcctCode(String srcDbAcctCode) {
		this.srcDbAcctCode = srcDbAcctCode;
	}
	public String getSrcTableName() {
		return srcTableName;
	}
	public void setSrcTableName(String srcTableName) {
		this.srcTableName = srcTableName;
	}
	public long getScanIntervalTime() {
		return scanIntervalTime;
	}
	public void setScanIntervalTime(long scanIntervalTime) {
		this.scanIntervalTime = scanIntervalTime;
	}
	public long getScanRownum() {
		return scanRownum;
	}
	public void setScanRownum(long scanRownum) {
		this.scanRownum = scanRownum;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public String getTransformClassname() {
		return transformClassname;
	}
	public void setTransformClassname(String transformClassname) {
		this.transformClassname = transformClassname;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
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
	public String getExecuteMethod() {
		return executeMethod;
	}
	public void setExecuteMethod(String executeMethod) {
		this.executeMethod = executeMethod;
	}
	public long getMethodId() {
		return methodId;
	}
	public void setMethodId(long methodId) {
		this.methodId = methodId;
	}
	public String getProcessingSql() {
		return processingSql;
	}
	public void setProcessingSql(String processingSql) {
		this.processingSql = processingSql;
	}
	public String getErrorSql() {
		return errorSql;
	}
	public void setErrorSql(String errorSql) {
		this.errorSql = errorSql;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public long getWhenIdleSleepTime() {
		return whenIdleSleepTime;
	}
	public void setWhenIdleSleepTime(long whenIdleSleepTime) {
		this.whenIdleSleepTime = whenIdleSleepTime;
	}
	public String getPkColumns() {
		return pkColumns;
	}
	public void setPkColumns(String pkColumns) {
		this.pkColumns = pkColumns;
	}
	public long getDataCount() {
		return dataCount;
	}
	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}
	public CfgTfDtl[] getObjCfgTfDtl() {
		return objCfgTfDtl;
	}
	public void setObjCfgTfDtl(CfgTfDtl[] objCfgTfDtl) {
		this.objCfgTfDtl = objCfgTfDtl;
	}
}
