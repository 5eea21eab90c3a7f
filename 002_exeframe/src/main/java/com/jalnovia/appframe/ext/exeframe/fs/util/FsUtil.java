/*
 * Static helpers that read trimmed or integer settings from a configuration map and null-free
 * strings from a JDBC ResultSet.
 */
package com.jalnovia.appframe.ext.exeframe.fs.util;

import java.sql.ResultSet;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public final class FsUtil
{
    private FsUtil()
    {
        
    }

    /**
     * Whitespace-only counts as blank: a mandatory key throws, and an optional one returns null
     * when absent or the trimmed value, so "  " gives "".
     */
    public static String getString(HashMap map, String key, boolean isMandatory) throws Exception
    {
        String str = (String) map.get(key);
        if (isMandatory && StringUtils.isBlank(str))
        {
            throw new Exception("配置条目为:" + key + "的数据为空");
        }
        return str == null ? null : str.trim();
    }

    /**
     * Returns num when the key is absent or blank; a present value is parsed untrimmed, so " 5"
     * throws NumberFormatException.
     */
    public static int getString(HashMap map, String key, int num) throws Exception
    {
        int rtn = num;
        String str = (String) map.get(key);
        if (!StringUtils.isBlank(str))
        {
            rtn = Integer.parseInt(str);
        }
        return rtn;
    }
    
    /**
     * Turns SQL NULL into "", so callers can concatenate or compare without null checks.
     */
    public static String rtnString(ResultSet rs, String name) throws Exception
    {
        String rtn = rs.getString(name);
        if (rtn == null)
        {
            return "";
        }
        return rtn;
    }
}
