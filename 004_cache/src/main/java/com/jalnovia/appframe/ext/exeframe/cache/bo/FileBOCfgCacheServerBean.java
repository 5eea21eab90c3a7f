/*
 * Plain-field holder for one cache-server entry, implementing ICFG_CACHE_SERVERValue, the same
 * interface as the container-backed CFG_CACHE_SERVERBean, so either can be handed to code written
 * against the interface. Server code, address, port, channel, group and sort order, use and deploy
 * type, the REQUIREPASS value, state, EXT1 and remarks live in private fields. They are reached
 * only through the typed getters and setters. The server id is not kept, and the generic container
 * methods return null or false or do nothing. Name-based reads such as get("SERVER_IP") therefore
 * return null even after setServerIp.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;

public class FileBOCfgCacheServerBean implements ICFG_CACHE_SERVERValue {
    private static final long serialVersionUID = -4440727723739234240L;
    private String serverCode;
    private String serverIp;
    /**
     * Primitive numeric fields default to 0 rather than null, so an unset port, channel or sort
     * order reads back as 0 and cannot be told apart from a stored 0.
     */
    private long serverPort;
    /**
     * Backs getChannleId and setChannleId, so search for those accessor names rather than the
     * field name when tracing callers.
     */
    private int channelId;
    private String belongGroup;
    private int groupSort;
    private String useType;
    private String deployType;
    private String requirepass;
    private String state;
    private String ext1;
    private String remarks;

	public FileBOCfgCacheServerBean(){
		super();
	}

	public String getBelongGroup() {
		return belongGroup;
	}
	
	public int getChannleId() {
		return channelId;
	}
	
	public String getDeployType() {
		return deployType;
	}
	
	public java.lang.String getExt1() {
		return ext1;
	}
	
	public int getGroupSort() {
		return groupSort;
	}
	
	public java.lang.String getServerCode() {
		return serverCode;
	}

	/**
	 * Always 0, because setServerId below discards its argument; CFG_CACHE_SERVERBean, by
	 * contrast, stores SERVER_ID.
	 */
	public long getServerId() {
		return 0;
	}

	public java.lang.String getRemarks() {
		return remarks;
	}
	
	public java.lang.String getRequirepass() {
		return requirepass;
	}
	
	public String getServerIp() {
		return serverIp;
	}
	
	public long getServerPort() {
		return serverPort;
	}
	
	public String getState() {
		return state;
	}
	
	public String getUseType() {
		return useType;
	}
	
	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}
	
	public void setChannleId(int channelId) {
	    this.channelId = channelId;
	}
	
	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}
	
	public void setExt1(java.lang.String ext1) {
		this.ext1 = ext1;
	}
	
	public void setGroupSort(int groupSort) {
		this.groupSort = groupSort;
	}
	
	public void setServerCode(java.lang.String serverCode) {
		this.serverCode = serverCode;
	}

	public void setServerId(long serverId) {
	}

	public void setRemarks(java.lang.String remarks) {
		this.remarks = remarks;
	}
	
	public void setRequirepass(java.lang.String requirepass) {
		this.requirepass = requirepass;
	}
	
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	
	public void setServerPort(long serverPort) {
		this.serverPort = serverPort;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public void setUseType(String useType) {
		this.useType = useType;
	}
	
	public void clear() {
	}

	public void copy(com.ai.appframe2.common.DataStructInterface source) throws com.ai.appframe2.common.AIException {
	}
	
	public void delete() {		
	}
	
	/**
	 * Returns null for every name; values set through the typed setters are not visible here or in
	 * getProperties.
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

	public com.ai.appframe2.common.ObjectType getObjectType() throws com.ai.appframe2.common.AIException {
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

	public java.lang.String getPropertyType(java.lang.String arg0) throws com.ai.appframe2.common.AIException {
		return null;
	}

	public boolean hasProperty(java.lang.String name) throws com.ai.appframe2.common.AIException {
		return false;
	}

	public void initProperty(java.lang.String propertyName, java.lang.Object value) throws com.ai.appframe2.common.AIException {		
	}

	/**
	 * isDeleted, isModified and isNew all return false, and the status setters further down are
	 * empty, so these results never change.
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

	public boolean isPropertyInitial(java.lang.String propertyName) throws com.ai.appframe2.common.AIException {
		return false;
	}

	public boolean isPropertyModified(java.lang.String propertyName) throws com.ai.appframe2.common.AIException {
		return false;
	}

	public void set(java.lang.String name, java.lang.Object value) throws com.ai.appframe2.common.AIException {
	}

	public void setDiaplayAttr(java.lang.String propName,java.lang.String attrName,java.lang.Object value) {
		
	}
	
	public void setExtAttr(java.lang.String name, java.lang.Object value) {
		
	}
	public void setStsToNew() {
		
	}
	
	public void setStsToOld() {
		
	}
	
	/**
	 * Empty like setStsToNew and setStsToOld; calling it has no effect on the status queries
	 * above.
	 */
	public void forceStsToUpdate() {
		
	}
}
