package com.ai.appframe2.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's string helpers.
 */
public class StringUtils {
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Each text that stands between an open mark and the next close mark, in order. */
    public static String[] getParamFromString(String s, String open, String close) {
        List<String> list = new ArrayList<String>();
        int from = 0;
        while (s != null) {
            int start = s.indexOf(open, from);
            if (start < 0) break;
            int end = s.indexOf(close, start + open.length());
            if (end < 0) break;
            list.add(s.substring(start + open.length(), end));
            from = end + close.length();
        }
        return list.toArray(new String[0]);
    }
}
