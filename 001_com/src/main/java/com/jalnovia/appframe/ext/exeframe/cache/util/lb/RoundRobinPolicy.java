/*
 * Hands out the held objects in turn from a copy-on-write list that all callers share;
 * RandomPolicy reuses the same list and only changes the pick.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 轮询算法: hands out the objects in turn; an object is held once.
 */
public class RoundRobinPolicy implements IPolicy {

    protected CopyOnWriteArrayList<Object> objects = new CopyOnWriteArrayList<Object>();

    /**
     * Counts picks across all threads; it runs past Integer.MAX_VALUE and wraps negative, which
     * the mask in getPolicyObject absorbs.
     */
    private AtomicInteger next = new AtomicInteger();

    public Object getPolicyObject() throws Exception {
        // A snapshot, so an object removed by another thread between the length check and the
        // indexing cannot cause an out-of-bounds read.
        Object[] all = objects.toArray();
        if (all.length == 0) {
            return null;
        }
        // The mask clears the sign bit: after the counter wraps to Integer.MIN_VALUE, MIN_VALUE &
        // MAX_VALUE gives 0, so the index stays in 0..length-1.
        return all[(next.getAndIncrement() & Integer.MAX_VALUE) % all.length];
    }

    public boolean add(Object o) {
        // addIfAbsent makes a duplicate add return false and leave the list unchanged.
        return objects.addIfAbsent(o);
    }

    public void addAll(List list) {
        for (Object o : list) {
            add(o);
        }
    }

    public boolean remove(Object o) {
        return objects.remove(o);
    }

    public void clear() {
        objects.clear();
    }

    public int size() {
        return objects.size();
    }

    public Object[] toArray() {
        return objects.toArray();
    }

    public boolean contains(Object o) {
        return objects.contains(o);
    }
}
