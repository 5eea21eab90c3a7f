package com.jalnovia.appframe.ext.exeframe.cache.load.config;

/**
 * One cache of aicache.xml: its class (id), whether it loads at start (init), its source, its data
 * type (the Redis key prefix and ZooKeeper folder of its loads) and its settings.
 */
public class Cache {
	private String id;
	private String init;
	private String source;
	private String dataType;
	private Property[] propertys;

	public Cache(String id, String init, String source, String dataType, Property[] propertys) {
		this.id = id;
		this.init = init;
		this.source = source;
		this.dataType = dataType;
		this.propertys = propertys;
	}

	public String getId() {
		return id;
	}

	public String getInit() {
		return init;
	}

	public String getSource() {
		return source;
	}

	public String getDataType() {
		return dataType;
	}

	public Property[] getPropertys() {
		return propertys;
	}
}
