/*
 * Collects the TCP settings as Property entries, kept in the order they are added.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class Tcp {
	private List list=new ArrayList();
	public void addProperty(Property property) {
		this.list.add(property);
	}
	public Property[] getPropertys(){
		// Each call builds a new array, so changing it leaves the stored list as it is.
		return (Property[])list.toArray(new Property[0]);
	}
}
