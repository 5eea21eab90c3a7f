/*
 * Implements the ICFG_REDIS_LOADValue interface with ordinary Java fields instead of a
 * DataContainer. Only the typed setters and getters hold data. Every generic property, status and
 * display method is an empty body or returns null or false. Code that reads this bean must
 * therefore use the typed getters, because get(name) and getProperties return null whatever was
 * set.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataStructInterface;
import com.ai.appframe2.common.ObjectType;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;

import java.util.HashMap;

/**
 * Values live only in the private fields below, and nothing connects them to the generic property
 * methods.
 */
public class FileBOCfgRedisLoadBean implements ICFG_REDIS_LOADValue{

	private String redisLoadImpl;
	private String redisLoadEdsc;
	private String belongGroup;
	/**
	 * Holds 0 until setIfInit is called, because that is the default value for a Java int field.
	 */
	private int ifInit;
	private String redisLoadCode;
	private String state;
	private String redisLoadRemark;
	/**
	 * Fixed value that Java serialization uses as this class's version identifier.
	 */
	private static final long serialVersionUID=-4655658978412563039L;

	public FileBOCfgRedisLoadBean() { }




	/**
	 * Discards the value, so generic writes never reach the typed fields.
	 */
	public void set(String propertyName, Object propertyValue)throws AIException{ }

	public Object get(String propertyName){
		// Always null, even after a typed setter has stored a value.
		return null;
	}

	public Object getOldObj(String propertyName){
		return null;
	}



	public HashMap getProperties() {
		return null;
	}

	public HashMap getOldProperties() {
		return null;
	}

	public HashMap getNewProperties() {
		return null;
	}






	public boolean isPropertyModified(String propertyName) throws AIException{
		return false;
	}

	public boolean isPropertyInitial(String propertyName) throws AIException{
		return false;
	}

	public void initProperty(String propertyName, Object propertyValue) throws AIException{ }

	public String[] getPropertyNames(){
		return null;
	}


	public ObjectType getObjectType() throws AIException{
		// Returns null, unlike the DataContainer beans, which return their shared S_TYPE.
		return null;
	}

	public String getPropertyType(String propertyName) throws AIException{
		return null;
	}


	public boolean hasProperty(String propertyName) throws AIException{
		return false;
	}


	public void setStsToNew() { }


	public void setStsToOld() { }

	public void delete(){ }

	public boolean isNew(){
		// isNew, isModified and isDeleted always return false, and setStsToNew, setStsToOld and
		// delete change nothing, so this bean never reports a status change.
		return false;
	}

	public boolean isModified(){
		return false;
	}

	public boolean isDeleted(){
		return false;
	}

	public void setExtAttr(String key,Object attr){ }

	public Object getExtAttr(String key){
		return null;
	}

	public HashMap getKeyProperties() {
		return null;
	}

	public Object getDispalyAttr(String propertyName,String displayTag){
		return null;
	}

	public void setDiaplayAttr(String propertyName,String displayTag, Object attr){ }

	public HashMap getDisplayAttrHashMap(){
		return null;
	}

	public HashMap getOldDisplayAttrHashMap(){
		return null;
	}

	public void clear(){ }

	public void copy(DataStructInterface dci) throws AIException{ }

	public String[] getKeyPropertyNames() {
		return null;
	}


	public void setRedisLoadCode(String redisLoadCode) {
		this.redisLoadCode = redisLoadCode;
	}

	public String getRedisLoadCode() {
		return redisLoadCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public long getRedisLoadId() {
		// No id field exists, so this always returns 0.
		return 0;
	}

	/**
	 * The argument is ignored; a following getRedisLoadId still returns 0.
	 */
	public void setRedisLoadId(long redisLoadId) {
	}

	public void setRedisLoadEdsc(String redisLoadEdsc) {
		this.redisLoadEdsc = redisLoadEdsc;
	}

	public String getRedisLoadEdsc() {
		return redisLoadEdsc;
	}

	public void setRedisLoadRemark(String redisLoadRemark) {
		this.redisLoadRemark = redisLoadRemark;
	}

	public String getRedisLoadRemark() {
		return redisLoadRemark;
	}

	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setIfInit(int ifInit) {
		this.ifInit = ifInit;
	}

	public int getIfInit() {
		return ifInit;
	}

	public void setRedisLoadImpl(String redisLoadImpl) {
		this.redisLoadImpl = redisLoadImpl;
	}

	public String getRedisLoadImpl() {
		return redisLoadImpl;
	}


	/**
	 * Empty body, so calling it has no effect on this bean.
	 */
	public void forceStsToUpdate() {
	}

}
