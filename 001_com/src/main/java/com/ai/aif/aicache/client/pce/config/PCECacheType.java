/*
 * Names the two supported cache backends and maps a configuration string to one of them.
 */
package com.ai.aif.aicache.client.pce.config;

public enum PCECacheType {
	REDIS("redis"), MEMCACHED("memcached");

	private String name;

	PCECacheType(String name) {
		this.name = name;
	}

	public static PCECacheType getType(String type) {
		// Matching is exact and case-sensitive; any other text, null included, throws a
		// RuntimeException.
		if (REDIS.name.equals(type)) {
			return REDIS;
		} else if (MEMCACHED.name.equals(type)) {
			return MEMCACHED;
		} else {
			throw new RuntimeException(
					String.format(
							"缓存类型'%s'有误,正确类型为(redis 或 memcached),大小写敏感.", type));
		}
	}

	public String getName() {
		return name;
	}
}
