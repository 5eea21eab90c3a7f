/*
 * Declares an empty class in the cache config package, with no members.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

public class HitCountConfig {
}
