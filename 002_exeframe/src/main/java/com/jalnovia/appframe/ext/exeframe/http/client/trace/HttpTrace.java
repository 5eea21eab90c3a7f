/*
 * Holds the details of one HTTP call as a node of the appframe trace tree and renders them as an
 * XML fragment through toXml. Callers fill it through setters after the no-argument constructor
 * resets every field. The trace id is read from TraceUtil when the XML is rendered, not stored on
 * the object, and the class keeps no child traces.
 */
package com.jalnovia.appframe.ext.exeframe.http.client.trace;

import com.ai.appframe2.complex.trace.ITrace;
import com.ai.appframe2.complex.trace.TraceUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class HttpTrace implements ITrace {

	/**
	 * The setter accepts any string; toXml writes processMethod exactly as given, whether or not
	 * it matches these constants.
	 */
	public static final String PROCESS_METHOD_GET = "GET";
	public static final String PROCESS_METHOD_POST = "POST";

	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * CEN
	 */
	private String center;
	/**
	 * 方法的code
	 */
	private String code;
	/**
	 * 是否执行成功
	 */
	private boolean success;

	/**
	 * 方法执行的时间
	 */
	private int useTime;

	/**
	 * Written into the pm element without a CDATA wrapper, unlike url, header, query and body.
	 */
	private String processMethod;
	private String url;
	private String header;
	private String queryParameter;
	private String body;
	/**
	 * Always written to the sc element; stays 0 if never set.
	 */
	private int statusCode;
	/**
	 * Written to the to element as a plain number; 0 after construction.
	 */
	private int timeoutSeconds;

	/**
	 * The constructor assigns the same defaults Java would give. A trace rendered without any
	 * setter calls therefore shows the epoch as its time, null texts and zero numbers.
	 */
	public HttpTrace(){
		createTime = 0;
		center = null;
		code = null;
		success = false;
		useTime = 0;

		processMethod = null;
		url = null;
		header = null;
		queryParameter = null;
		body = null;
		statusCode = 0;
		timeoutSeconds = 0;
	}

	/**
	 * Ignores its argument, so an HTTP trace is always a leaf in the trace tree.
	 */
	public void addChild(ITrace objITrace) {}

	public String toXml() {

		StringBuffer sb = new StringBuffer();

		// createTime is in milliseconds since the epoch and is formatted with DATE_FORMAT,
		// inherited from ITrace; left at 0, it renders the epoch instant.
		sb.append("<http id=\"" + TraceUtil.getTraceId() + "\" time=\"" + DATE_FORMAT.format(new Date(this.createTime)) + "\">");
		// center, code, url, method and timeout are always written, so a null center or code
		// appears as the text null.
		sb.append("<cen>" + getCenter() + "</cen>");
		sb.append("<code>" + getCode() + "</code>");
		sb.append("<url>" + "<![CDATA[" + this.getUrl() + "]]>" + "</url>");
		sb.append("<pm>" + this.getProcessMethod() + "</pm>");
		sb.append("<to>" + this.getTimeoutSeconds() + "</to>");

		// Header, query and body elements are left out entirely when null, empty or only
		// whitespace, as judged by StringUtils.isBlank.
		if (!StringUtils.isBlank(this.header)) {
			sb.append("<h>" + "<![CDATA[" + this.header + "]]>" + "</h>");
		}
		if (!StringUtils.isBlank(this.queryParameter)) {
			sb.append("<q>" + "<![CDATA[" + this.queryParameter + "]]>" + "</q>");
		}
		// The success flag is written as 1 for true and 0 for false.
		if (this.isSuccess()) {
			sb.append("<s>1</s>");
		} else {
			sb.append("<s>0</s>");
		}
		if (!StringUtils.isBlank(this.body)) {
			sb.append("<b>" + "<![CDATA[" + this.body + "]]>" + "</b>");
		}

		sb.append("<sc>" + this.statusCode + "</sc>");
		// useTime is written as the et element as it is stored, with no unit conversion.
		sb.append("<et>" + getUseTime() + "</et>");
		sb.append("</http>");

		return sb.toString();
	}

	/**
	 * @return the center
	 */
	public String getCenter() {
		return center;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	public long getCreateTime() {
		return createTime;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * @return Returns the useTime.
	 */
	public int getUseTime() {
		return useTime;
	}

	/**
	 * @param useTime
	 *            The useTime to set.
	 */
	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param center
	 *            the center to set
	 */
	public void setCenter(String center) {
		this.center = center;
	}

	public String getProcessMethod() {
		return processMethod;
	}

	public String getBody() {
		return body;
	}

	public String getHeader() {
		return header;
	}

	public String getUrl() {
		return url;
	}

	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getQueryParameter() {
		return queryParameter;
	}

	public void setProcessMethod(String processMethod) {
		this.processMethod = processMethod;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public void setQueryParameter(String queryParameter) {
		this.queryParameter = queryParameter;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
