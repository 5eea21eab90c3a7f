/*
 * Collects the Clazz entries under startup in the order they are added. getClazzs returns them as
 * an array.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import java.util.ArrayList;
import java.util.List;

public class Startup {
	private List list=new ArrayList();
	public void addClazz(Clazz clazz) {
		this.list.add(clazz);
	}
	public Clazz[] getClazzs(){
		return (Clazz[])list.toArray(new Clazz[0]);
	}
}
