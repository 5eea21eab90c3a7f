/*
 * Root of a parsed services document. It collects each ConfigService in the order the parser adds
 * them, and getConfigServices returns them as an array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class Services {
	private List list=new ArrayList();
	public void addConfigService(ConfigService objConfigService) {
		this.list.add(objConfigService);
	}
	public ConfigService[] getConfigServices(){
		return (ConfigService[])list.toArray(new ConfigService[0]);
	}
}
