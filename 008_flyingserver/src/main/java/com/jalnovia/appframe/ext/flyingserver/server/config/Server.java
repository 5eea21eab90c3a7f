/*
 * Root of the parsed server configuration. XMLHelper creates it for the outermost server element
 * and copies its name attribute through setName. It then passes each child section to the matching
 * setter when that child's end tag is reached. Each section is held as a single reference, so a
 * repeated element replaces the earlier one, and a section missing from the XML stays null.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Server {
	private Bind bind;
	private Security security;
	private Tcp tcp;
	private ThreadPool threadpool;
	private Startup startup;
	private ServerService serverService;
	private String name;
	private Log log;
	private Mgmt mgmt;
	public Bind getBind() {
		return bind;
	}
	public void setBind(Bind bind) {
		this.bind = bind;
	}
	public Security getSecurity() {
		return security;
	}
	public void setSecurity(Security security) {
		this.security = security;
	}
	public Tcp getTcp() {
		return tcp;
	}
	public void setTcp(Tcp tcp) {
		this.tcp = tcp;
	}
	public ThreadPool getThreadPool() {
		return threadpool;
	}
	public void setThreadPool(ThreadPool threadpool) {
		this.threadpool = threadpool;
	}
	public Startup getStartup() {
		return startup;
	}
	public void setStartup(Startup startup) {
		this.startup = startup;
	}
	public ServerService getServerService() {
		return serverService;
	}
	public void setServerService(ServerService serverService) {
		this.serverService = serverService;
	}
	public String getName() {
		return name;
	}
    public Log getLog() {
        return log;
    }
    public Mgmt getMgmt() {
        return mgmt;
    }
    public void setName(String string) {
        name = string;
    }

    public void setLog(Log log) {
        this.log = log;
    }
    public void setMgmt(Mgmt mgmt){
        this.mgmt=mgmt;
    }

}
