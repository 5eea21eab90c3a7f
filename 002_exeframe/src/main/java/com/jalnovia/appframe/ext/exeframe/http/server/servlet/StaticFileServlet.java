/*
 * Servlet that serves resources found on the context class loader under a configured prefix and
 * answers If-Modified-Since with 304. init reads the required classpath-prefix and the optional
 * access-expire-seconds. doGet, also used for POST, resolves the servlet path to a URI, takes its
 * modification time from the shared CACHE, and either writes the whole file or sends 304.
 */
package com.jalnovia.appframe.ext.exeframe.http.server.servlet;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StaticFileServlet extends HttpServlet {

    private static transient Log log = LogFactory.getLog(StaticFileServlet.class);
    /**
     * key:file path
     */
    public final static Map CACHE = new ConcurrentHashMap();

    /**
     * init parameter needed
     */
    private String classpathPrefix = null;

    /**
     * optional init parameter
     */
    private int accessExpireSeconds = 30;

    public void init(ServletConfig paramServletConfig) throws ServletException {
        classpathPrefix = paramServletConfig.getInitParameter("classpath-prefix");
        if(StringUtils.isBlank(classpathPrefix)) {
            throw new ServletException("classpath-prefix is null");
        }
        
        String strAccessExpireSeconds = paramServletConfig.getInitParameter("access-expire-seconds");
       // Only digit strings are accepted, so a negative value keeps the default 30, and 0 turns
       // off the cache headers.
       if(!StringUtils.isBlank(strAccessExpireSeconds)&&StringUtils.isNumeric(strAccessExpireSeconds)){
           accessExpireSeconds=Integer.parseInt(strAccessExpireSeconds);
       }
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(req, resp);
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        /**
         * 直接读取当前请求的URI
         */

        String path = req.getServletPath();
        URI realPath = null;
        try {
            // The servlet path is appended after a '/' to the prefix; a missing resource or any
            // failure converting the URL gives 404.
            URL url = Thread.currentThread().getContextClassLoader().getResource(classpathPrefix+"/" + path);
            if(url==null){
                resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            realPath = url.toURI();
        } catch (Throwable ex) {
            log.error("error", ex);
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        if(realPath==null){
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        /**
         * get the lastModificationTime of file
         */
        Long modifiedTime = (Long) CACHE.get(realPath);
        // Each URI's modification time is read once and kept; the second check inside the lock
        // stops two threads from both storing it, and while the entry stays, later changes to the
        // file are not seen.
        if (modifiedTime == null) {
            synchronized (CACHE) {
                if (!CACHE.containsKey(realPath)) {
                    Long l = new File(realPath).lastModified();
                    CACHE.put(realPath, l);
                }
                modifiedTime = (Long) CACHE.get(realPath);
            }
        }

        /**
         * If-Modify-Since exists ?
         */
        long ifModified = req.getDateHeader("If-Modified-Since");
        // A missing header reads as -1 and sends the file; otherwise times are compared in whole
        // seconds, e.g. cached 5500 ms and header 5000 ms both give 5, so 304 follows.
        if ((ifModified > 0 && modifiedTime / 1000 > ifModified / 1000) || ifModified < 0) {
			File file = new File(realPath);

			if (accessExpireSeconds > 0) {
				resp.addHeader("Cache-Control", "Private");
				// The 1000L factor keeps the product in long, e.g. 30 seconds adds 30000 ms to
				// now.
				resp.addDateHeader("Expires", System.currentTimeMillis()
						+ accessExpireSeconds * 1000L);
			}

			// Last-Modified comes from the file itself rather than the cached value, and the whole
			// file is read into memory before writing.
			resp.setDateHeader("Last-Modified", file.lastModified());
			resp.setContentLength((int) file.length());
			resp.getOutputStream().write(FileUtils.readFileToByteArray(file));
			resp.flushBuffer();

        } else {
            /**
             * 客户端以缓存。
             */
            resp.reset();
			// The reset above cleared everything already buffered, so this 304 carries only the
			// cache headers added here.
			if(accessExpireSeconds>0){
	            resp.addHeader("Cache-Control", "Private");
				resp.addDateHeader("Expires", System.currentTimeMillis()+accessExpireSeconds*1000L);
			}
            resp.setStatus(304);
            resp.flushBuffer();
        }
    }

}
