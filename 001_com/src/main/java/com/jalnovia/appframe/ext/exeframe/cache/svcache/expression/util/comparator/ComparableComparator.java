package com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.util.comparator;

import java.util.Comparator;

/**
 * This class is a decorator for {@link Comparable} classes. It simply casts the
 * objects and delegates to the <code>compareTo</code> method.
 */
public class ComparableComparator<T extends Comparable<T>> implements Comparator<T> {
	/**
	 * Shared raw-typed instance. It orders objects exactly by their natural ordering.
	 */
	public final static ComparableComparator INSTANCE = new ComparableComparator();

	@Override
	public int compare(T o1, T o2) {
		// A null first argument throws NullPointerException.
		return o1.compareTo(o2);
	}
}
