/*
 * Collects the Include entries of a service element in add order. getIncludes returns them as an
 * array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class ServerService {
	private List list=new ArrayList();
	public void addInclude(Include include) {
		this.list.add(include);
	}
	public Include[] getIncludes(){
		return (Include[])list.toArray(new Include[0]);
	}

}
