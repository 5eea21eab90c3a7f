/*
 * Plain-field holder for one cache parameter entry: server code, parameter name and value, state,
 * remarks and EXT1. It implements ICFG_CACHE_PARAMETERValue without the framework's data
 * container. The typed getters and setters do all the reading and writing. The generic container
 * methods (get, getProperties, hasProperty and the status queries) return null or false, and
 * mutators such as set, initProperty and copy do nothing. Values therefore have to be filled
 * through the typed setters, and code that walks properties by name sees nothing.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;

public class FileBOCfgCacheParameterBean implements ICFG_CACHE_PARAMETERValue {

/**
 * Each field starts null and changes only through its matching setter; there is no parameter-id
 * field.
 */
private String serverCode;
private String parameterName;
private String parameterValue;
private String state;
private String ext1;
private String remarks;

public java.lang.String getExt1() {
	return ext1;
}

public void clear() {
}

public void copy(com.ai.appframe2.common.DataStructInterface source)
	throws com.ai.appframe2.common.AIException {
}

public void delete() {
}

/**
 * Returns null for every name, even names whose typed getter holds a value, so lookups by column
 * name never reach these fields.
 */
public java.lang.Object get(java.lang.String name) {
	return null;
}

public java.lang.Object getDispalyAttr(java.lang.String propName,java.lang.String attrName) {
	return null;
}

public java.util.HashMap getDisplayAttrHashMap() {
	return null;
}

public java.lang.Object getExtAttr(java.lang.String name) {
	return null;
}

public java.util.HashMap getKeyProperties() {
	return null;
}

public java.lang.String[] getKeyPropertyNames() {
	return null;
}

public java.util.HashMap getNewProperties() {
	return null;
}

public com.ai.appframe2.common.ObjectType getObjectType()
	throws com.ai.appframe2.common.AIException {
	return null;
}

public java.util.HashMap getOldDisplayAttrHashMap() {
	return null;
}

public java.lang.Object getOldObj(java.lang.String name) {
	return null;
}

public java.util.HashMap getOldProperties() {
	return null;
}

public java.util.HashMap getProperties() {
	return null;
}

public java.lang.String[] getPropertyNames() {
	return null;
}

public java.lang.String getPropertyType(java.lang.String arg0)
	throws com.ai.appframe2.common.AIException {
	return null;
}

public boolean hasProperty(java.lang.String name)
	throws com.ai.appframe2.common.AIException {
	return false;
}

public void initProperty(java.lang.String propertyName, java.lang.Object value)
	throws com.ai.appframe2.common.AIException {
}

/**
 * isDeleted, isModified and isNew always report false, since the setters update fields without
 * recording any status.
 */
public boolean isDeleted() {
	return false;
}

public boolean isModified() {
	return false;
}

public boolean isNew() {
	return false;
}

public boolean isPropertyInitial(java.lang.String propertyName)
	throws com.ai.appframe2.common.AIException {
	return false;
}

public boolean isPropertyModified(java.lang.String propertyName)
	throws com.ai.appframe2.common.AIException {
	return false;
}

public void set(java.lang.String name, java.lang.Object value)
	throws com.ai.appframe2.common.AIException {
}

public void setDiaplayAttr(
	java.lang.String propName,
	java.lang.String attrName,
	java.lang.Object value) {
}

public void setExtAttr(java.lang.String name, java.lang.Object value) {
}

/**
 * Status changes are accepted and ignored; the flags above stay false.
 */
public void setStsToNew() {
}

public void setStsToOld() {
}

public void forceStsToUpdate() {
}

public java.lang.String getParameterName() {
	return parameterName;
}

public java.lang.String getParameterValue() {
	return parameterValue;
}

/**
 * Always 0: no id is kept, and setParameterId below discards its argument.
 */
public long getParameterId() {
	return 0;
}

public java.lang.String getServerCode() {
	return serverCode;
}

public void setExt1(java.lang.String v) {		
	this.ext1 = v;
}

public void setParameterId(long parameterId) {
}

public void setParameterName(java.lang.String parameterName) {
	this.parameterName = parameterName;
}

public void setParameterValue(java.lang.String parameterValue) {
	this.parameterValue = parameterValue;
}

public void setServerCode(java.lang.String serverCode) {
	this.serverCode = serverCode;
}

@Override
public String getRemarks() {
	return remarks;
}

@Override
public String getState() {
	return state;
}

/**
 * remarks and state are plain fields, so a value set here is returned unchanged by the overridden
 * getters above.
 */
public void setRemarks(String remarks) {
	this.remarks = remarks;
}

public void setState(String state) {
	this.state = state;
}

}
