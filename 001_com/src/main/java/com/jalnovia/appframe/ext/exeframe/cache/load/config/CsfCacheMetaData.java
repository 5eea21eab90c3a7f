package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of csf/csf.cache.xml: caches in cache groups, each cache named by its class (id).
 */
public class CsfCacheMetaData {

	public static class Caches {
		private List<CacheGroup> cacheGroups = new ArrayList<CacheGroup>();

		public List<CacheGroup> getCacheGroups() {
			return cacheGroups;
		}
	}

	public static class CacheGroup {
		private List<Cache> caches = new ArrayList<Cache>();

		public List<Cache> getCaches() {
			return caches;
		}
	}

	public static class Cache {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
