package com.jalnovia.appframe.ext.exeframe.cache.redis.util;

import java.util.Comparator;

/**
 * Orders property names by their natural (lexicographic) order, so keys built from several names
 * come out the same whatever order the names are given in.
 */
public class StringComparator implements Comparator<String> {
	public int compare(String s1, String s2) {
		return s1.compareTo(s2);
	}
}
