/*
 * Pairs a source row column with a column of a detail's table. DefaultTable sorts a detail's
 * mappings by mappingId, and that order fixes both the insert's column list and its parameter
 * order.
 */
package com.jalnovia.appframe.ext.exeframe.tf.config;

/**
 * One cfg_tf_mapping row: the source column whose value goes to a column of the detail's table.
 */
public class CfgTfMapping {
	private long mappingId;
	private long cfgTfDtlId;
	/**
	 * Used as a key into the source row map, whose keys DefaultTable.query upper-cases, so a name
	 * in any other case finds no value.
	 */
	private String srcColumnName;
	private String tfColumnName;
	private String state;
	private String remarks;

	public long getMappingId() {
		return mappingId;
	}
	public void setMappingId(long mappingId) {
		this.mappingId = mappingId;
	}
	public void setCfgTfDtlId(long cfgTfDtlId) {
		this.cfgTfDtlId = cfgTfDtlId;
	}
	public String getSrcColumnName() {
		return srcColumnName;
	}
	public void setSrcColumnName(String srcColumnName) {
		this.srcColumnName = srcColumnName;
	}
	public String getTfColumnName() {
		return tfColumnName;
	}
	public void setTfColumnName(String tfColumnName) {
		this.tfColumnName = tfColumnName;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
