/*
 * Shared string constants for yes/no and on/off flags, cache storage types, data format, switch
 * kinds and TTL units, plus two enums that turn configuration text into a cache product type or
 * group type. Both parse methods ignore case and fall back to a default instead of failing.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

public class Constants {
	
	public final static String YES = "Y";
	
	public final static String NO = "N";
	
	public final static String ON = "on";
	
	public final static String OFF = "off";

    public final static String CACHE_TYPE_FILE = "FILE";
    
    public final static String CACHE_TYPE_DB = "DB";
    
    /**
     * 数据格式: 序列化-即对普通的Java Bean进行序列化存储
     */
    public final static String SERIALIZATION = "Serialization";
    
	public
	static final String ENABLE = "ENABLE";
	public
	static final String DISABLE = "DISABLE";
	
	/**
	 * 动态的开关类型
	 */
    public abstract class DynamicCacheSwitchTypes {

        /**
         * Private constructor: the class only carries constants.
         */
        private DynamicCacheSwitchTypes() {
        }

        // 全局开关,控制所有环境、所有缓存
        public final static String GLOBAL = "G";
        // 系统、应用开关，控制应用、集群、所有缓存
        public final static String SYSTEM = "S";
        // 集群开关，控制集群内、所有缓存
        public final static String CLUSTER = "C";
        // 数据项开关，控制数据项缓存
        public final static String ITEM = "I";
    }

    /**
     * TTL时间单位
     */
    public abstract class TtlUnit {

        public final static String SECONDS = "SECONDS";
        public final static String MINUTES = "MINUTES";
        public final static String HOURS = "HOURS";
        public final static String DAYS = "DAYS";

        // 到月底的结束时间
        public final static String END_OF_MONTH = "END_OF_MONTH";
        // X直到月底的结束时间
        public final static String X_TO_END_OF_MONTH = "_TO_END_OF_MONTH";
    }
	
	public enum CACHE_TYPE {
		
		REDIS, MEMCACHED, COHERENCE ;
		
		/**
		 * Any text that matches no constant name, including null (equalsIgnoreCase returns false
		 * for it), yields REDIS; "redis" and "Redis" both give REDIS.
		 */
		public static CACHE_TYPE parse(String type) {
			CACHE_TYPE[] all = new CACHE_TYPE[] {REDIS, MEMCACHED, COHERENCE};
			for (int i = 0; i < all.length; i++) {
				if (all[i].toString().equalsIgnoreCase(type)) {
					return all[i];
				}
			}
			// 默认REDIS
			return REDIS;
		}
			
	}

    public enum GROUP_TYPE {
        SHARD("shard"),             // 分片
        CLUSTER("cluster"),      // 哨兵的主从（即主备）
            ;

        private String type = null;

        GROUP_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Compares against the lower-case type text, not the constant name, ignoring case;
         * "CLUSTER" or "cluster" gives CLUSTER, while null or unknown text gives SHARD.
         */
        public static GROUP_TYPE parse(String type) {
            GROUP_TYPE[] all = new GROUP_TYPE[]{SHARD, CLUSTER};
            for (int i = 0; i < all.length; i++) {
                if (all[i].type.equalsIgnoreCase(type)) {
                    return all[i];
                }
            }
            // 默认分片
            return SHARD;
        }

    }
}
