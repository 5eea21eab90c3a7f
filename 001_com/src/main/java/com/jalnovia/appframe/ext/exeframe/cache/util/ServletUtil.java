package com.jalnovia.appframe.ext.exeframe.cache.util;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes the answer of a web action.
 */
public class ServletUtil {

    /**
     * Writes the text (the JSON an action builds) as the response body, in UTF-8.
     */
    public static void showInfo(HttpServletResponse response, String info) throws Exception {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(info);
        response.getWriter().flush();
    }
}
