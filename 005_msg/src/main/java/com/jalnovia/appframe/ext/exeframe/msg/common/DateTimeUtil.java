package com.jalnovia.appframe.ext.exeframe.msg.common;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Date arithmetic for the connection sessions.
 */
public class DateTimeUtil {

    /**
     * The date the given number of months later (earlier when negative).
     */
    public static Timestamp DateAddMonth(Timestamp date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        return new Timestamp(cal.getTimeInMillis());
    }

    /**
     * Whether the first date lies after the second.
     */
    public static boolean biggerDate(Timestamp first, Timestamp second) {
        return first.after(second);
    }
}
