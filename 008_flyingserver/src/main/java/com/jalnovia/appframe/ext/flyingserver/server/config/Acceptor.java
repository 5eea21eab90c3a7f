package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a thread pool: a type (blank for a bounded pool, or "cached") and the min, max,
 * keepAliveTime and bufferSize properties. Worker, Sender and Queue have the same shape.
 */
public class Acceptor {
	private List list=new ArrayList();
	private String type;
	public void addProperty(Property property) {
		this.list.add(property);
	}
	/**
	 * Properties keep file order. The array is empty, never null, when there are none.
	 */
	public Property[] getPropertys(){
		return (Property[])list.toArray(new Property[0]);
	}
	public String getType() {
		return type;
	}
	public void setType(String string) {
		type = string;
	}
}
