/*
 * Records the details of one web service call as a trace node and renders them as an XML fragment.
 * Callers fill the fields through the setters, then call toXml, which reads the trace id from
 * TraceUtil at render time. The input and output objects go through TraceUtil.object2xml and are
 * written only when they are non-null. addChild discards its argument, so this node never has
 * children.
 */
package com.jalnovia.appframe.ext.exeframe.ws.client.trace;

import com.ai.appframe2.complex.trace.ITrace;
import com.ai.appframe2.complex.trace.TraceUtil;

import java.util.Date;

public class WsTrace implements ITrace
{
    public static final String PROCESS_METHOD_GET = "GET";

    public static final String PROCESS_METHOD_POST = "POST";

    /**
     * Interpreted as epoch milliseconds, because toXml passes it to new Date(long) and formats it
     * with the DATE_FORMAT inherited from ITrace.
     */
    private long createTime = 0L;

    private String center = null;

    private String code = null;

    private boolean success = false;

    private int useTime = 0;

    private String url = null;

    private Object[] in = null;

    private Object out = null;

    private int timeoutSeconds = 0;

    private String methodName = null;

    /**
     * No-op: any child trace passed here is dropped and never appears in toXml output.
     */
    public void addChild(ITrace objITrace)
    {
    }

    public String toXml()
    {
        // Builds a single ws element in fixed order: cen, code, url, mn, to, the optional in, s,
        // et and the optional out.
        StringBuffer sb = new StringBuffer();
        sb.append("<ws id=\"");
        sb.append(TraceUtil.getTraceId());
        sb.append("\"");
        sb.append(" time=\"");
        sb.append(DATE_FORMAT.format(new Date(this.createTime)));
        sb.append("\">");
        // 中心地址
        sb.append("<cen>");
        // StringBuffer.append writes a null String as the text "null", so unset center, code, url
        // or methodName still produce their elements.
        sb.append(this.getCenter());
        sb.append("</cen>");
        // 代码
        sb.append("<code>");
        sb.append(this.getCode());
        sb.append("</code>");

        // url
        sb.append("<url><![CDATA[");
        sb.append(this.getUrl());
        sb.append("]]></url>");

        // methodName
        sb.append("<mn>");
        sb.append(this.methodName);
        sb.append("</mn>");

        // 超时时间
        sb.append("<to>");
        sb.append(this.getTimeoutSeconds());
        sb.append("</to>");

        // 入参
        if (this.in != null)
        {
            sb.append("<in>");
            sb.append(TraceUtil.object2xml(this.in));
            sb.append("</in>");
        }

        // 成功与否
        if (this.isSuccess())
        {
            sb.append("<s>");
            sb.append("1");
            sb.append("</s>");
        }
        else
        {
            sb.append("<s>");
            sb.append("0");
            sb.append("</s>");
        }

        // 使用时间
        sb.append("<et>");
        sb.append(this.getUseTime());
        sb.append("</et>");

        // 出参
        if (this.out != null)
        {
            sb.append("<out>");
            sb.append(TraceUtil.object2xml(this.out));
            sb.append("</out>");
        }

        sb.append("</ws>");
        return sb.toString();
    }

    public String getCenter()
    {
        return center;
    }

    public String getCode()
    {
        return code;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public int getUseTime()
    {
        return useTime;
    }

    public void setUseTime(int useTime)
    {
        this.useTime = useTime;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCenter(String center)
    {
        this.center = center;
    }

    public String getUrl()
    {
        return url;
    }

    public int getTimeoutSeconds()
    {
        return timeoutSeconds;
    }

    public Object[] getIn()
    {
        return in;
    }

    public Object getOut()
    {
        return out;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setTimeoutSeconds(int timeoutSeconds)
    {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setOut(Object out)
    {
        this.out = out;
    }

    public void setIn(Object[] in)
    {
        this.in = in;
    }

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }
}
