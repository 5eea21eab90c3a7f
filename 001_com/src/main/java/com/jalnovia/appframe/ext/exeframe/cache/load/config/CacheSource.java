/*
 * Lists the two cache sources and maps their text names to constants, ignoring case.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

public enum CacheSource {

    DB("db"),
    AICACHE("aicache");
    
    private CacheSource(String source){
    	this.source = source;
    }
    
    private String source = null;

    /**
     * Returns null for null or unknown text; for example, "AICache" gives AICACHE and "file" gives
     * null.
     */
    public static CacheSource eval(String source){
    	CacheSource result = null;
    	if(DB.source.equalsIgnoreCase(source)){
    		result = DB;
    	}else if(AICACHE.source.equalsIgnoreCase(source)){
    		result = AICACHE;
    	}
    	return result;
    }
    
}
