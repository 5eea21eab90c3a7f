/*
 * Supplies the cache configuration XML as a stream that the caller parses and then closes.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import java.io.InputStream;

public interface ConfigInput {
	
	public InputStream getConfigInputStream() throws Exception;

}
