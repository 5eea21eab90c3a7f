/*
 * Holds one service entry of a services document. It keeps the queue attribute and the Property
 * children, which are appended in document order and returned by getPropertys as a new array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigService {
	private List list=new ArrayList();
	private String queue;

	public void addProperty(Property property) {
		this.list.add(property);
	}
	public Property[] getPropertys(){
		return (Property[])list.toArray(new Property[0]);
	}
	public String getQueue() {
		return queue;
	}
	public void setQueue(String string) {
		queue = string;
	}
}
