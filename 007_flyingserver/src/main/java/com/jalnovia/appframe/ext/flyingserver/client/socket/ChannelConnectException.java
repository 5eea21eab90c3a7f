package com.jalnovia.appframe.ext.flyingserver.client.socket;

/**
 * The channel of a waiting request failed or closed before the reply came.
 */
@SuppressWarnings("serial")
public class ChannelConnectException extends Exception
{
    public ChannelConnectException(String s)
    {
        super(s);
    }
}
