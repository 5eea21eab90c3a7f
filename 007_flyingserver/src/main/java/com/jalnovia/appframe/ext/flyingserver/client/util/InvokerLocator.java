/*
 * Parses a host:port string once at construction and exposes the parts; toString returns the
 * original text.
 */
package com.jalnovia.appframe.ext.flyingserver.client.util;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * 协议的客户端描述类
 * </pre>
 */
public class InvokerLocator
{

    private String locator = null;

    private String host = null;

    private int port = 0;

    public InvokerLocator(String locator)
    {
        this.locator = locator;
        // split drops empty tokens, so localhost::9000 gives port 9000. The port is not trimmed,
        // so host: 9000 throws NumberFormatException.
        String[] tmp = StringUtils.split(locator, ":");

        this.host = tmp[0].trim();
        this.port = Integer.parseInt(tmp[1]);
    }

    public String getLocator()
    {
        return locator;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    @Override
    public String toString()
    {
        return locator;
    }
}
