package com.ai.appframe2.web.action;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the framework's web action base: a servlet that runs the action's public method
 * named by the request parameter "action", with the request and the response.
 */
public class BaseAction extends HttpServlet {
    private static final long serialVersionUID = 1L;

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            getClass().getMethod(request.getParameter("action"), HttpServletRequest.class, HttpServletResponse.class)
                    .invoke(this, request, response);
        } catch (InvocationTargetException e) {
            throw new ServletException(e.getCause());
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
