/*
 * Servlet filter that admits or rejects each request by client IP against a list built once from
 * the configuration map passed to the constructor. The constructor calls initConfigure, which
 * reads the comma-separated setting, expands ranges and fills clientIPAddressLimitMap. doFilter
 * then calls checkIP on every request, which consults that map and, through getIpAddr, the
 * forwarding headers. A blank setting turns the check off and every request passes. init and
 * destroy only write debug logs, so the list cannot change after construction.
 */
package com.jalnovia.appframe.ext.exeframe.http.server.filter;

import com.jalnovia.appframe.ext.exeframe.http.server.servlet.HttpServletRequestWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>访问限制
 */
public class ClientIpLimitFilter implements Filter {

    private static transient Log log = LogFactory.getLog(ClientIpLimitFilter.class);
    private HashMap objCfgHttpMapping = null;

    /**
     * true : 限制客户端IP地址 false : 不限制客户端IP地址
     */
    private boolean isClientIPAddressLimit = false;

    /**
     * 客户端IP地址限制列表
     */
    private HashMap clientIPAddressLimitMap = null;

    /**
     * Configuration is parsed here rather than in init, so a malformed list throws from
     * construction and the filter is never built.
     */
    public ClientIpLimitFilter(HashMap objCfgHttpMapping) throws Exception {
        this.objCfgHttpMapping = objCfgHttpMapping;
        initConfigure();
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        if (log.isDebugEnabled()) {
            log.debug("注册监听器:" + this);
        }
    }

    /**
     * A rejected request gets one plain text line and the chain is not called; an accepted one
     * continues with the request wrapped in HttpServletRequestWrapper.
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        boolean isOK = checkIP((HttpServletRequest) request);
        if (!isOK) {
            response.getWriter().write("Illegal ip access\r\n");
            return;
        }
        chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request), response);
    }

    public void destroy() {
        if (log.isDebugEnabled()) {
            log.debug("销毁监听器:" + this);
        }
    }

    private void initConfigure() throws Exception {
        String clientIpAddress = (String) objCfgHttpMapping.get("server.connector.client-ip-address-limit");
        if (!StringUtils.isBlank(clientIpAddress)) {
            isClientIPAddressLimit = true; // 要打开客户端IP地址限制
            clientIPAddressLimitMap = new HashMap();

            // Each entry is either a single address, stored as written, or a range in the last
            // octet; map values are empty strings, so the map serves only as a set of keys.
            String clientArray[] = clientIpAddress.split(",");
            for (int i = 0; i < clientArray.length; i++) {
                if (clientArray[i].indexOf("-") != -1) { // 优化IP地址输入配置
                    // 192.168.1.20-255
                    String tmp[] = clientArray[i].split("\\.");
                    if (tmp[tmp.length - 1].indexOf("-") == -1) {
                        throw new RuntimeException("只能在IP地址的最后加上-符号.例如:192.168.1.20-100");
                    }
                    String[] split = tmp[tmp.length - 1].split("-");
                    String ipPrefix = tmp[0] + "." + tmp[1] + "." + tmp[2];
                    int start = Integer.parseInt(split[0]);
                    int end = Integer.parseInt(split[1]);
                    if (end < start) {
                        throw new RuntimeException("在IP地址的加上了-符号,但是开始大于结束");
                    }
                    for (int k = start; k <= end; k++) {
                        clientIPAddressLimitMap.put(ipPrefix + "." + k, "");
                    }
                } else {
                    clientIPAddressLimitMap.put(clientArray[i], "");
                }
            }
            // 默认配置127.0.0.1
            clientIPAddressLimitMap.put("127.0.0.1", "");
        } else {
            isClientIPAddressLimit = false; // 不要打开客户端IP地址限制
        }

        if (log.isDebugEnabled()) {
            if (isClientIPAddressLimit) {
                log.debug("客户端IP地址限制打开");

                // The keys are copied into a list only to build the joined debug message.
                List tmp=new ArrayList();
                Set set = clientIPAddressLimitMap.keySet();
                Iterator iter = set.iterator();
                String item=null;
                while (iter.hasNext()) {
                    item=(String)iter.next();
                    tmp.add(item);
                }

                log.debug("允许访问的客户端IP地址:" + StringUtils.join(tmp.iterator(), ","));
            } else {
                log.debug("客户端IP地址限制关闭,允许所有的客户端IP地址访问");
            }
        }
    }

    private boolean checkIP(HttpServletRequest request) {
        boolean rtn = false;
        if (!isClientIPAddressLimit) {
            return true;
        }
        // 转发头只接受来自允许列表中的直连地址(例如本机代理)
        String remoteAddr = request.getRemoteAddr();
        // Both the direct peer and the resolved client address must be keys; with no forwarding
        // headers getIpAddr falls back to the same remote address, so the second test repeats the
        // first.
        if (StringUtils.isBlank(remoteAddr) || !clientIPAddressLimitMap.containsKey(remoteAddr.trim())) {
            return false;
        }
        String ip = getIpAddr(request);
        if (!StringUtils.isBlank(ip)) {
            if (clientIPAddressLimitMap.containsKey(ip.trim())) {
                rtn = true;
            }
        }
        return rtn;
    }

    /**
     * Returns the first non-blank of X-Forwarded-For, Proxy-Client-IP and WL-Proxy-Client-IP, else
     * the remote address; checkIP matches the whole trimmed value against the keys.
     */
    private String getIpAddr(HttpServletRequest request) {
        String ip = null;
        ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.isBlank(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (StringUtils.isBlank(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (StringUtils.isBlank(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip;
    }

}
