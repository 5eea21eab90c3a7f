/*
 * Holds the parsed cache definitions in insertion order, along with the Quartz and Accelerate
 * settings, which stay null until set.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import java.util.ArrayList;
import java.util.List;

public class Caches {

	private List list = new ArrayList();
	
	private Quartz quartz;
	private Accelerate accelerate; 
	
	public Quartz getQuartz(){
		return quartz;
	}

	public Accelerate getAccelerate(){
		return accelerate;
	}

	
	public void setQuartz(Quartz quartz){
		this.quartz = quartz;
	}
	public void setAccelerate(Accelerate accelerate){
		this.accelerate = accelerate;
	}
	
	public void addCache(Cache cache){
		list.add(cache);	
	}
	/**
	 * Returns a new array on each call, so changing the array does not change the list.
	 */
	public Cache[] getCaches(){
		return (Cache[])list.toArray(new Cache[0]);
	}
}
