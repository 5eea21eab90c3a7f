/*
 * Holds one cache server entry as a JAXB-bound XML element named server. Its attributes
 * (server_code, server_ip, server_port, belong_group, requirepass, state, remarks) are mapped
 * through the annotated setters onto plain String fields. JAXB uses the no-argument constructor to
 * create an instance and then fills it through the setters. The two other constructors build an
 * entry directly in code.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config.data;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 缓存服务器信息
 */
@XmlRootElement(name = "server")
public class CacheServerData {
	/**
	 * Every field starts as null, so an attribute absent from the XML leaves its getter returning
	 * null.
	 */
	private String serverCode = null;// 服务器代码
	private String serverIp = null;// 服务器IP
	/**
	 * The port is kept as the text written in the attribute; nothing here parses it as a number.
	 */
	private String serverPort = null;// 服务器端口
	private String belongGroup = null;// 所属分组
	private String requirepass = null;// 连接认证
	private String state = null;// 服务器状态
	private String remarks = null;// 描述信息

	public CacheServerData() {
	};

	public CacheServerData(String serverCode, String serverIp, String serverPort, String belongGroup, String requirepass) {
		// Delegates to the full constructor with state "U" and an empty remarks string, so entries
		// built this way never carry a null state or remarks.
		this(serverCode, serverIp, serverPort, belongGroup, requirepass, "U", "");
	};

	public CacheServerData(String serverCode, String serverIp, String serverPort, String belongGroup, String requirepass, String state, String remarks) {
		this.serverCode = serverCode;
		this.serverIp = serverIp;
		this.serverPort = serverPort;
		this.belongGroup = belongGroup;
		this.requirepass = requirepass;
		this.state = state;
		this.remarks = remarks;
	};

	public String getServerCode() {
		return serverCode;
	}

	@XmlAttribute(name = "server_code")
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServerIp() {
		return serverIp;
	}

	@XmlAttribute(name = "server_ip")
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getServerPort() {
		return serverPort;
	}

	@XmlAttribute(name = "server_port")
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getBelongGroup() {
		return belongGroup;
	}

	@XmlAttribute(name = "belong_group")
	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getRequirepass() {
		return requirepass;
	}

	@XmlAttribute(name = "requirepass")
	public void setRequirepass(String requirepass) {
		this.requirepass = requirepass;
	}

	public String getState() {
		return state;
	}

	@XmlAttribute(name = "state")
	public void setState(String state) {
		this.state = state;
	}

	public String getRemarks() {
		return remarks;
	}

	@XmlAttribute(name = "remarks")
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
