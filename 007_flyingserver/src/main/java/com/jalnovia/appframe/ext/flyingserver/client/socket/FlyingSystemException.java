/*
 * Unchecked exception that Client's proxy handler throws when the server reports a non-business
 * failure, carrying the server-side throwable as its cause.
 */
package com.jalnovia.appframe.ext.flyingserver.client.socket;

@SuppressWarnings("serial")
public class FlyingSystemException extends RuntimeException
{

    public FlyingSystemException()
    {
    }

    public FlyingSystemException(String s)
    {
        super(s);
    }

    public FlyingSystemException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    public FlyingSystemException(Throwable throwable)
    {
        super(throwable);
    }

}
