package com.jalnovia.appframe.ext.exeframe.bp.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Text helpers of the batch framework.
 */
public final class BpUtil
{
    /**
     * Cuts text into pieces of at most length characters, in order; the last piece holds the rest.
     * An empty text gives no piece.
     */
    public static String[] splitByLength(String text, int length)
    {
        String[] rtn = new String[(text.length() + length - 1) / length];
        for (int i = 0; i < rtn.length; i++)
        {
            rtn[i] = StringUtils.substring(text, length * i, length * (i + 1));
        }
        return rtn;
    }

    /**
     * The exception's stack trace (with its causes), cut to at most length characters, to be
     * stored as a remark.
     */
    public static String getExceptionText(int length, Throwable ex)
    {
        return StringUtils.left(ExceptionUtils.getFullStackTrace(ex), length);
    }
}
