/*
 * Plain-field holder for one cache routing entry. It maps a data type and cache type to a
 * belonging group, a backup group and a group type, and also carries a hit count, creation time,
 * status, three extension strings and remarks. It implements IBOCfgCacheRouterValue the same way
 * as the file-based parameter and server beans: typed getters and setters carry the data, and the
 * router id is not kept. The generic container methods return null or false or do nothing. Code
 * reading this bean must therefore use the typed getters, since name-based access and property
 * maps yield nothing.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;

import java.sql.Timestamp;

public class FileBOCfgCacheRouterBean implements IBOCfgCacheRouterValue {

private String dataType;
private String cacheType;
private String belongGroup;
private String backupGroup;
private String groupType;
/**
 * Kept as a String, not a number, matching the getHitCount and setHitCount overrides below; no
 * arithmetic is done on it here.
 */
private String hitCount;
/**
 * Holds the Timestamp reference passed to setCreateDate, and getCreateDate returns that same
 * object. Because Timestamp is mutable, a change made through either reference is seen by both.
 */
private Timestamp createDate;
private String status;
private String extA;
private String extB;
private String extC;
private String remarks;

private static final long serialVersionUID = -5570374080019954028L;

public FileBOCfgCacheRouterBean() {
	super();
}

public String getBelongGroup() {
	return belongGroup;
}

public String getBackupGroup() {
	return backupGroup;
}

public java.lang.String getGroupType() {
	return groupType;
}

public String getCacheType() {
	return cacheType;
}

public Timestamp getCreateDate() {
	return createDate;
}

public String getDataType() {
	return dataType;
}

public String getExtA() {
	return extA;
}

public String getExtB() {
	return extB;
}

public String getExtC() {
	return extC;
}

public String getRemarks() {
	return remarks;
}

/**
 * Always 0, because setRouterId ignores its argument.
 */
public long getRouterId() {
	return 0;
}

public String getStatus() {
	return status;
}

public void setBelongGroup(String belongGroup) {
	this.belongGroup = belongGroup;
}

public void setBackupGroup(String backupGroup) {
	this.backupGroup = backupGroup;
}

public void setGroupType(java.lang.String groupType) {
	this.groupType = groupType;
}

public void setCacheType(String cacheType) {
	this.cacheType = cacheType;
}

public void setCreateDate(Timestamp createDate) {
	this.createDate = createDate;
}

public void setDataType(String dataType) {
	this.dataType = dataType;
}

public void setExtA(String extA) {
	this.extA = extA;
}

public void setExtB(String extB) {
	this.extB = extB;
}

public void setExtC(String extC) {
	this.extC = extC;
}

public void setRemarks(String remarks) {
	this.remarks = remarks;
}

public void setRouterId(long id) {
}

public void setStatus(String status) {
	this.status = status;
}

public void clear() {
}

public void copy(com.ai.appframe2.common.DataStructInterface source)
	throws com.ai.appframe2.common.AIException {
}

public void delete() {
}

/**
 * Returns null for any name, including those backed by fields, so generic readers cannot see this
 * bean's values.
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
 * All status queries report false; nothing in the class tracks new, modified or deleted state.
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

public void setStsToNew() {
}

public void setStsToOld() {
}

/**
 * getHitCount and setHitCount are the only accessors marked as overrides, and they read and write
 * the hitCount string directly.
 */
@Override
public String getHitCount() {
	return hitCount;
}

@Override
public void setHitCount(String hitCount) {
	this.hitCount = hitCount;
}

/**
 * Empty like the other status setters, so the status queries above keep returning false.
 */
public void forceStsToUpdate() {	 
}

}
