package com.jalnovia.appframe.ext.exeframe.cache.load.config;

/**
 * The accelerate section of aicache.xml; the loaders read no setting of it.
 */
public class Accelerate {
}
