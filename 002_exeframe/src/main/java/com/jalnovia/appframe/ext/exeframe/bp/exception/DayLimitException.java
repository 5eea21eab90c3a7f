/*
 * Checked exception that carries a template code, a file id, a success count and a day limit, each
 * readable through its getter.
 */
package com.jalnovia.appframe.ext.exeframe.bp.exception;

public class DayLimitException extends Exception
{

    private String templateCode;
    private long fileId;
    private long successSize;
    private long dayLimit;

    public DayLimitException()
    {
        super();
    }

    /**
     * Calls no superclass constructor that takes a message, so getMessage returns null and all
     * context lives in the four fields.
     */
    public DayLimitException(String templateCode, long fileId, long successSize, long dayLimit)
    {
        this.templateCode = templateCode;
        this.fileId = fileId;
        this.successSize = successSize;
        this.dayLimit = dayLimit;
    }

    public long getDayLimit()
    {
        return dayLimit;
    }

    public long getFileId()
    {
        return fileId;
    }

    public long getSuccessSize()
    {
        return successSize;
    }

    public String getTemplateCode()
    {
        return templateCode;
    }

}
