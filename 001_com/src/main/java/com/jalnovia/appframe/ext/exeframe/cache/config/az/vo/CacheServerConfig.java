package com.jalnovia.appframe.ext.exeframe.cache.config.az.vo;

/**
 * A cache server entry of the zk metadata (/aicache/az/meta, JSON). The program reads none of its
 * values.
 */
public class CacheServerConfig {
}
