/*
 * Contract that ClientProxy calls for one transport: it obtains and releases remote references
 * through the plain locator map or the code-keyed multi_loc map.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import java.util.Map;

public interface IClient {
	
	public Object getObject(Map locator,Class interfaceClass)throws Exception;
	public void destroyObject(Map locator,Object obj);
	/**
	 * multiCode是指定machine或其他编码
	 * 通过multiCode和interfaceClass来决定调用哪台server
	 */ 
	public Object getObjectByMulti(String multiCode, Map multiMap,Class interfaceClass)throws Exception;
	public void destroyMultiObject(String multiCode, Map multiMap,Object obj);
}
