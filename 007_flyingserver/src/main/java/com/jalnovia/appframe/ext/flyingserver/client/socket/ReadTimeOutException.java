package com.jalnovia.appframe.ext.flyingserver.client.socket;

/**
 * No reply came within the read timeout (client.tcp.readTimeOut seconds).
 */
@SuppressWarnings("serial")
public class ReadTimeOutException extends Exception
{
    public ReadTimeOutException(String s)
    {
        super(s);
    }
}
