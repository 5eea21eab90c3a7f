package com.ai.appframe2.common;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Stand-in for the framework's value conversions between column values and Java types.
 */
public class DataType {
    public static final String STRING = "String";
    public static final String LONG = "Long";
    public static final String INTEGER = "Integer";
    public static final String DOUBLE = "Double";
    public static final String DATETIME = "DateTime";

    public static String getAsString(Object value) {
        return value == null ? null : value.toString();
    }

    public static long getAsLong(Object value) {
        if (value == null) return 0L;
        if (value instanceof Number) return ((Number) value).longValue();
        String s = value.toString().trim();
        return s.length() == 0 ? 0L : new BigDecimal(s).longValue();
    }

    public static int getAsInt(Object value) {
        return (int) getAsLong(value);
    }

    public static Timestamp getAsDateTime(Object value) {
        if (value == null) return null;
        if (value instanceof Timestamp) return (Timestamp) value;
        if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
        if (value instanceof java.time.LocalDateTime) return Timestamp.valueOf((java.time.LocalDateTime) value);
        String s = value.toString().trim();
        return s.length() == 0 ? null : Timestamp.valueOf(s);
    }

    /** Turns the text form of a value into the Java value of the given property type. */
    public static Object transfer(String value, String type) {
        if (value == null || (value.length() == 0 && !STRING.equals(type))) return null;
        if (LONG.equals(type)) return Long.valueOf(getAsLong(value));
        if (INTEGER.equals(type)) return Integer.valueOf(getAsInt(value));
        if (DOUBLE.equals(type)) return Double.valueOf(value.trim());
        if (DATETIME.equals(type)) return getAsDateTime(value);
        return value;
    }

    /** The text form of a value, as transfer reads it back. */
    public static String transferToString(Object value, String type) {
        if (value == null) return null;
        if (DATETIME.equals(type)) return getAsDateTime(value).toString();
        return value.toString();
    }
}
