/*
 * One cache_router element bound by JAXB, pairing a data type with a cache type, a group, a group
 * type and a status.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config.data;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cache_router")
public class CacheRouterData {

	private String dataType = null;
	private String cacheType = null;
	private String belongGroup = null;
	private String groupType = null;
	private String status = null;

	/**
	 * Required by JAXB to build instances while unmarshalling; all fields stay null until their
	 * attributes are read.
	 */
	public CacheRouterData(){
		
	}

	public CacheRouterData(String dataType, String cacheType, String belongGroup, String groupType) {
		// The four-argument form sets status to U, the same default that CacheParameterData uses
		// for state.
		this(dataType, cacheType, belongGroup, groupType, "U");
	}
	
	public CacheRouterData(String dataType, String cacheType, String belongGroup, String groupType, String status) {
		this.dataType = dataType;
		this.cacheType= cacheType;
		this.belongGroup = belongGroup;
		this.groupType = groupType;
		this.status = status;
	}
	
	public String getDataType() {
		return dataType;
	}
	
	/**
	 * Attributes use underscore names such as data_type and belong_group, so changing these
	 * annotations changes the XML format.
	 */
	@XmlAttribute(name = "data_type")
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getCacheType() {
		return cacheType;
	}
	
	@XmlAttribute(name = "cache_type")
	public void setCacheType(String cacheType) {
		this.cacheType = cacheType;
	}

	public String getBelongGroup() {
		return belongGroup;
	}

	@XmlAttribute(name = "belong_group")
	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getGroupType() {
		return groupType;
	}

	@XmlAttribute(name = "group_type")
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getStatus() {
		return status;
	}
	
	@XmlAttribute(name = "status")
	public void setStatus(String status) {
		this.status = status;
	}

}
