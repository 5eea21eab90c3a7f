package com.jalnovia.appframe.ext.exeframe.http.server.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * The request a servlet gets once ClientIpLimitFilter has let it through; it hands every call on
 * to the original request.
 */
public class HttpServletRequestWrapper extends javax.servlet.http.HttpServletRequestWrapper {

    public HttpServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }
}
