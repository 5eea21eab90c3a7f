/*
 * Contract for creating and releasing remote interface objects from a locator map.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import java.util.Map;

public interface IClient {
	Object getObject(Map locator,Class interfaceClass) throws Exception;
	void destroyObject(Map locator,Object obj);
}
