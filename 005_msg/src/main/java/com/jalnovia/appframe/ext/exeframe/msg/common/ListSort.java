package com.jalnovia.appframe.ext.exeframe.msg.common;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans in place by one property, read through its getter ("SERVER_ID":
 * getSERVER_ID()).
 */
public class ListSort {

    /**
     * @param order "desc" for descending; anything else sorts ascending
     */
    public void sortList(List list, final String property, final String order) {
        Collections.sort(list, new Comparator() {
            public int compare(Object a, Object b) {
                try {
                    Method getter = a.getClass().getMethod("get" + property);
                    int c = ((Comparable) getter.invoke(a)).compareTo(getter.invoke(b));
                    return "desc".equalsIgnoreCase(order) ? -c : c;
                } catch (Exception e) {
                    throw new RuntimeException("Cannot sort by " + property, e);
                }
            }
        });
    }
}
