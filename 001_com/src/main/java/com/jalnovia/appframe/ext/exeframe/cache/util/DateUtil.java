package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.util.Calendar;

/**
 * Day and month bounds in local time, for the daily hit statistics and the month-end expiry of
 * cached results.
 */
public class DateUtil {

    /** Today 00:00:00.000. */
    public static long getTodayStartInMillions() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today 23:59:59.999. */
    public static long getTodayEndInMillions() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTodayStartInMillions());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** Seconds from now to the end of this month (the start of the next), at least 1. */
    public static Long getTtlBeforeThisMonthEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTodayStartInMillions());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return Math.max(1L, (c.getTimeInMillis() - System.currentTimeMillis()) / 1000);
    }

    /** Today's day of the month, 1-31. */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The last day of this month, 28-31. */
    public static int getDayOfThisMonthEnd() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
