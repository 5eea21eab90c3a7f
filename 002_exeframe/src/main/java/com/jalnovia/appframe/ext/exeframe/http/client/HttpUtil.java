/*
 * Sends configured HTTP GET and POST requests and wraps each reply in a byte or string response
 * object. A caller passes a configuration code; the code looks up URL, timeout, response type and
 * header string from the cache, builds a fresh client and method, runs it, and returns the filled
 * response. All calls share one static ConcurrentCapacity, taken at the start of each request and
 * given back in a finally block, which caps how many requests run at once. When tracing is enabled
 * each call also builds an HttpTrace that is recorded on success or failure, and the shared log
 * handler is told before each request and after each reply or failure.
 */
package com.jalnovia.appframe.ext.exeframe.http.client;

import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.appframe2.complex.trace.TraceFactory;
import com.ai.appframe2.complex.util.ConcurrentCapacity;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.jalnovia.appframe.ext.exeframe.http.client.cache.HttpClientCacheImpl;
import com.jalnovia.appframe.ext.exeframe.http.client.log.HttpLogHandler;
import com.jalnovia.appframe.ext.exeframe.http.client.response.HttpResponse;
import com.jalnovia.appframe.ext.exeframe.http.client.response.HttpResponseByte;
import com.jalnovia.appframe.ext.exeframe.http.client.response.HttpResponseString;
import com.jalnovia.appframe.ext.exeframe.http.client.trace.HttpTrace;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * http client实现
 * 
 */
public final class HttpUtil {

    private static transient Log log = LogFactory.getLog(HttpUtil.class);

    /**
     * Default capacity, replaced in the static block by the system property
     * appframe.http.concurrentCapacity if it is set.
     */
    private static int CONCURRENT_CAPACITY = 15;
    /**
     * Default acquire timeout in seconds, replaced by
     * appframe.http.concurrentCapacityAcquireTimeoutSeconds if that property is set.
     */
    private static int CONCURRENT_ACQUIRE_TIMEOUT_SECONDS = 3;

    /**
     * Shared by every doGet and doPost call in the JVM, so the capacity limit spans both methods
     * rather than each one separately.
     */
    private static ConcurrentCapacity SEM =null;

    /**
     * One handler instance is shared by all calls; it gets beforeRequest with the method name and
     * URL, then exactly one of afterResponse or afterException.
     */
    private static HttpLogHandler logHandler = new HttpLogHandler();

    static {
    	// Integer.getInteger returns the default when the property is absent or not a valid
    	// integer, so a malformed value silently falls back to 15 (or 3 below).
    	CONCURRENT_CAPACITY = Integer.getInteger("appframe.http.concurrentCapacity",15);
    	CONCURRENT_ACQUIRE_TIMEOUT_SECONDS = Integer.getInteger("appframe.http.concurrentCapacityAcquireTimeoutSeconds",3);

    	// Built only after both settings are read, so the properties must be set before this class
    	// is first loaded to take effect.
    	SEM = new ConcurrentCapacity( CONCURRENT_CAPACITY, CONCURRENT_ACQUIRE_TIMEOUT_SECONDS);

    	log.error("http current capacity:"+CONCURRENT_CAPACITY);
    	log.error("http current capacity timeout:"+CONCURRENT_ACQUIRE_TIMEOUT_SECONDS+" seconds");
    }


    /**
     * Only static methods are offered, so the constructor is private.
     */
    private HttpUtil() {
        super();
    }

    /**
     * Returns an HttpResponseByte or HttpResponseString whose status code is always set; the body
     * is filled only when the status is exactly 200. Failures during the request are logged,
     * traced and rethrown wrapped in a new Exception.
     */
    public static Object doGet(String cfgHttpClientCode, Map parameters) throws Exception {
    	boolean isAcquire=false;
    	try{
    		// The request goes ahead whatever acquire returns; the flag only tells the finally
    		// block whether there is a slot to release. If acquire throws, the flag stays false
    		// and nothing is released.
    		isAcquire = SEM.acquire();

	    	Object rtn = null;

	    	long start = 0;
	        HttpTrace objHttpTrace = null;
	        // The start time is taken only when tracing is on, since it is used only to compute
	        // the traced elapsed time.
	        if (TraceFactory.isEnableTrace()) {
	            objHttpTrace = new HttpTrace();
	            start = System.currentTimeMillis();
	            objHttpTrace.setCreateTime(start);
	            if (CenterFactory.isSetCenterInfo()) {
	                objHttpTrace.setCenter(CenterFactory.getCenterInfo().getRegion() + "," + CenterFactory.getCenterInfo().getCenter());
	            }
	            // The session user's code is recorded on the trace when a user is present; a
	            // missing user or code leaves it unset.
	            UserInfoInterface objCfgHttpClient = SessionManager.__getUserWithOutLog();
	            if (objCfgHttpClient != null && objCfgHttpClient.getCode() != null) {
	            	objHttpTrace.setCode(objCfgHttpClient.getCode());
	            }
	            objHttpTrace.setProcessMethod("GET");
	        }

	        // Errors from here down to the inner try (unknown code, unknown response type, bad
	        // header string, non-String parameter values) propagate directly: no trace is recorded
	        // and the log handler is not called, though the finally block still releases the slot.
	        CfgHttpClient cfg = getCfgHttpClientByCode(cfgHttpClientCode);
	        String url = cfg.getUrlAddress();
	        int timeoutSeconds = cfg.getTimeoutSeconds();

	        String responseType = cfg.getResponseType();
	        // The match ignores case, so "BYTE" and "String" are accepted; any other value stops
	        // the call before a request is sent.
	        if (responseType.equalsIgnoreCase("byte")) {
	            rtn = new HttpResponseByte();
	        }
	        else if (responseType.equalsIgnoreCase("string")) {
	            rtn = new HttpResponseString();
	        }
	        else {
	            throw new Exception("无法识别的返回类型:" + responseType);
	        }

	        HashMap requestHeaderMap = null;
	        // A blank header setting leaves the map null, and the loop below then adds no headers.
	        if (!StringUtils.isBlank(cfg.getRequestHeader())) {
	        	requestHeaderMap = parseString2Map(cfg.getRequestHeader());
	        }

	        // A new client is made per call, and the true flag makes the simple connection manager
	        // close the connection when it is released, so no connection is reused between calls.
	        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
	        // Both the connect timeout and the socket read timeout use the same configured value
	        // converted to milliseconds, e.g. 30 seconds gives 30000 ms for each.
	        client.getHttpConnectionManager().getParams().setConnectionTimeout(timeoutSeconds * 1000);
	        client.getHttpConnectionManager().getParams().setSoTimeout(timeoutSeconds * 1000);


            GetMethod method = new GetMethod(url);
            // Headers are added in HashMap iteration order, not the order they appear in the
            // configuration string.
            if (requestHeaderMap != null && !requestHeaderMap.isEmpty()) {
            	Set headerNames = requestHeaderMap.keySet();
            	for (Iterator headerNameIterator = headerNames.iterator(); headerNameIterator.hasNext(); ) {
            		String headerName = (String)headerNameIterator.next();
            		method.addRequestHeader(headerName, (String)requestHeaderMap.get(headerName));
            	}
            }
            // A null or empty parameter map leaves the URL's own query string untouched; otherwise
            // setQueryString replaces it with these pairs.
            if (parameters != null && !parameters.isEmpty()) {
                ArrayList queryParams = new ArrayList();
                Set keys = parameters.keySet();

                for (Iterator keyIterator = keys.iterator(); keyIterator.hasNext(); ) {
                    String name = (String) keyIterator.next();
                    // Each value is cast to String, so a non-String value throws
                    // ClassCastException before the request is sent.
                    queryParams.add(new NameValuePair(name, (String) parameters.get(name)));
                }

                method.setQueryString((NameValuePair[]) queryParams.toArray(new NameValuePair[0]));
            }

            //get方法关闭重试容灾功能
            DefaultHttpMethodRetryHandler retryHandler = new DefaultHttpMethodRetryHandler(0,false);
            // Zero retries and no retry after the request has been sent, so a failed call fails
            // once instead of being repeated.
            method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,retryHandler);


            // The header list is built only when debug logging is on, to avoid the work otherwise.
            if (log.isDebugEnabled()) {
            	log.debug("http请求的url:"+url);
            	ArrayList headers = new ArrayList();
            	Header requestHeaders[] = method.getRequestHeaders();
            	if(requestHeaders!=null){
	            	for(int i=0;i<requestHeaders.length;i++){
	            		headers.add(requestHeaders[i].toString());
	            	}
            	}
            	log.debug("http请求的头:"+StringUtils.join(headers.iterator(),  " , "));
            	log.debug("http请求的参数:"+method.getQueryString());
            }

            // Records the request as it will be sent: URL, timeout, final query string and headers
            // joined with " , ".
            if (objHttpTrace != null) {
            	objHttpTrace.setUrl(url);
            	objHttpTrace.setTimeoutSeconds(timeoutSeconds);
            	objHttpTrace.setQueryParameter(method.getQueryString());
            	ArrayList headers = new ArrayList();
            	Header requestHeaders[] = method.getRequestHeaders();
            	if(requestHeaders!=null){
	            	for(int i=0;i<requestHeaders.length;i++){
	            		headers.add(requestHeaders[i].toString());
	            	}
            	}
            	objHttpTrace.setHeader(StringUtils.join(headers.iterator(),  " , "));
            }

            try{
            	logHandler.beforeRequest("GET", url);

	            int statusCode = client.executeMethod(method);
	            ((HttpResponse) rtn).setStatusCode(statusCode);
	            // A non-200 status is not an error: the response is returned with only its status
	            // code set and an empty body field.
	            if (statusCode != 200) {
	            	if (log.isDebugEnabled()) {
	            		log.debug("请求url:" + url + "失败,返回代码:" + statusCode);
	            	}
	            }
	            else {
	            	// Chooses how to read the body from the response object built earlier, so the
	            	// configured response type decides between raw bytes and a decoded string.
	            	if (rtn instanceof HttpResponseByte) {
	            		((HttpResponseByte) rtn).setResponseBody(method.getResponseBody());
	            	}
	            	else if (rtn instanceof HttpResponseString) {
	            		((HttpResponseString) rtn).setResponseBody(method.getResponseBodyAsString());
	            	}
	            	else {
	            		throw new Exception("无法识别的返回对象:" + rtn);
	            	}
	            }

	            if (objHttpTrace != null) {
	            	objHttpTrace.setSuccess(true);
	            	objHttpTrace.setStatusCode(statusCode);
	            	// The trace reads the body as a string for every status, including non-200
	            	// replies whose body the response object does not keep.
	            	objHttpTrace.setBody(method.getResponseBodyAsString());
	            	objHttpTrace.setUseTime((int)(System.currentTimeMillis()-start));
	                TraceFactory.addTraceInfo(objHttpTrace);
	            }

	            // Releasing here returns the connection, which the manager then closes because of
	            // the flag set when the client was built.
	            method.releaseConnection();
	            logHandler.afterResponse();

	            return rtn;
            }catch(Throwable  e){
            	// Catching Throwable means the unknown-response-object exception thrown above, I/O
            	// errors from executeMethod and even Errors all take this path.
            	log.error("执行http的get失败",e);
            	try{
            		if (method != null)method.releaseConnection();
            	}catch(Throwable e1){
            		log.error("关闭http连接出现失败",e1);
            	}

	            // A failed call is traced with status 0, whatever status may already have been
	            // received, and the elapsed time up to the failure.
	            if (objHttpTrace != null) {
	            	objHttpTrace.setSuccess(false);
	            	objHttpTrace.setStatusCode(0);
	            	objHttpTrace.setUseTime((int)(System.currentTimeMillis()-start));
	                TraceFactory.addTraceInfo(objHttpTrace);
	            }

	            logHandler.afterException();

	            // Callers always get a plain Exception whose cause is the original throwable, so
	            // they must inspect getCause to tell the failure kinds apart.
	            throw new Exception(e);
            }
    	}finally{
        	// Runs on every exit path, including failures before the inner try, so the slot taken
        	// by acquire is always given back.
        	if(isAcquire){
        		SEM.release();
        	}
    	}
    }

    /**
     * Same as the three-argument form with no request body, so only headers and query parameters
     * are sent.
     */
    public static Object doPost(String cfgHttpClientCode, Map parameters) throws Exception {
    	return doPost(cfgHttpClientCode,parameters,(byte[])null);
    }

    /**
     * Works like doGet, except parameters still go into the URL query string rather than a form
     * body, and inputBytes, when not null, becomes the raw request body.
     */
    public static Object doPost(String cfgHttpClientCode, Map parameters,byte [] inputBytes) throws Exception {
    	boolean isAcquire=false;
    	try{
    		isAcquire = SEM.acquire();

	    	Object rtn = null;

	    	long start = 0;
	        HttpTrace objHttpTrace = null;
	        if (TraceFactory.isEnableTrace()) {
	            objHttpTrace = new HttpTrace();
	            start = System.currentTimeMillis();
	            objHttpTrace.setCreateTime(start);
	            if (CenterFactory.isSetCenterInfo()) {
	                objHttpTrace.setCenter(CenterFactory.getCenterInfo().getRegion() + "," + CenterFactory.getCenterInfo().getCenter());
	            }
	            UserInfoInterface objCfgHttpClient = SessionManager.__getUserWithOutLog();
	            if (objCfgHttpClient != null && objCfgHttpClient.getCode() != null) {
	            	objHttpTrace.setCode(objCfgHttpClient.getCode());
	            }
	            objHttpTrace.setProcessMethod("POST");
	        }

	        CfgHttpClient cfg = getCfgHttpClientByCode(cfgHttpClientCode);
	        String url = cfg.getUrlAddress();
	        int timeoutSeconds = cfg.getTimeoutSeconds();

	        String responseType = cfg.getResponseType();
	        if (responseType.equalsIgnoreCase("byte")) {
	            rtn = new HttpResponseByte();
	        }
	        else if (responseType.equalsIgnoreCase("string")) {
	            rtn = new HttpResponseString();
	        }
	        else {
	            throw new Exception("无法识别的返回类型:" + responseType);
	        }

	        HashMap requestHeaderMap = null;
	        if (!StringUtils.isBlank(cfg.getRequestHeader())) {
	        	requestHeaderMap = parseString2Map(cfg.getRequestHeader());
	        }

	        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
	        client.getHttpConnectionManager().getParams().setConnectionTimeout(timeoutSeconds * 1000);
	        client.getHttpConnectionManager().getParams().setSoTimeout(timeoutSeconds * 1000);

            PostMethod method = new PostMethod(url);
            if (requestHeaderMap != null && !requestHeaderMap.isEmpty()) {
            	Set headerNames = requestHeaderMap.keySet();
            	for (Iterator headerNameIterator = headerNames.iterator(); headerNameIterator.hasNext(); ) {
            		String headerName = (String)headerNameIterator.next();
            		method.addRequestHeader(headerName, (String)requestHeaderMap.get(headerName));
            	}
            }
            if (parameters != null && !parameters.isEmpty()) {
                ArrayList queryParams = new ArrayList();
                Set keys = parameters.keySet();

                for (Iterator keyIterator = keys.iterator(); keyIterator.hasNext(); ) {
                    String name = (String) keyIterator.next();
                    queryParams.add(new NameValuePair(name, (String) parameters.get(name)));
                }

                method.setQueryString((NameValuePair[]) queryParams.toArray(new NameValuePair[0]));
            }
            //如果有输入流
            if (inputBytes != null) {
            	// The byte array is sent as the POST body; a null array leaves the method without
            	// a request entity.
            	ByteArrayRequestEntity requestEntity = new ByteArrayRequestEntity(inputBytes);
            	method.setRequestEntity(requestEntity);
            }


            //post方法关闭重试容灾功能
            DefaultHttpMethodRetryHandler retryHandler = new DefaultHttpMethodRetryHandler(0,false);
            // As with GET, zero retries means a POST that fails is never resent.
            method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,retryHandler);


            if (log.isDebugEnabled()) {
            	log.debug("http请求的url:"+url);
            	ArrayList headers = new ArrayList();
            	Header requestHeaders[] = method.getRequestHeaders();
            	if(requestHeaders!=null){
	            	for(int i=0;i<requestHeaders.length;i++){
	            		headers.add(requestHeaders[i].toString());
	            	}
            	}
            	log.debug("http请求的头:"+StringUtils.join(headers.iterator(),  " , "));
            	log.debug("http请求的参数:"+method.getQueryString());
            	// Only the body length is logged, never its contents.
            	if (inputBytes != null) {
            		log.debug("http请求输入流的字节数:"+inputBytes.length);
            	}
            }

            if (objHttpTrace != null) {
                objHttpTrace.setUrl(url);
                objHttpTrace.setTimeoutSeconds(timeoutSeconds);
            	objHttpTrace.setQueryParameter(method.getQueryString());
            	ArrayList headers = new ArrayList();
            	Header requestHeaders[] = method.getRequestHeaders();
            	if(requestHeaders!=null){
	            	for(int i=0;i<requestHeaders.length;i++){
	            		headers.add(requestHeaders[i].toString());
	            	}
            	}
            	objHttpTrace.setHeader(StringUtils.join(headers.iterator(),  " , "));
            }

            try{
            	logHandler.beforeRequest("POST", url);

	            int statusCode = client.executeMethod(method);
	            ((HttpResponse) rtn).setStatusCode(statusCode);
	            // As with GET, only status 200 fills the body; other statuses return just the
	            // code.
	            if (statusCode != 200) {
	            	if (log.isDebugEnabled()) {
	            		log.debug("请求url:" + url + "失败,返回代码:" + statusCode);
	            	}
	            }
	            else {
	            	if (rtn instanceof HttpResponseByte) {
	            		((HttpResponseByte) rtn).setResponseBody(method.getResponseBody());
	            	}
	            	else if (rtn instanceof HttpResponseString) {
	            		((HttpResponseString) rtn).setResponseBody(method.getResponseBodyAsString());
	            	}
	            	else {
	            		throw new Exception("无法识别的返回对象:" + rtn);
	            	}
	            }

	            if (objHttpTrace != null) {
	            	objHttpTrace.setSuccess(true);
	            	objHttpTrace.setStatusCode(statusCode);
	            	objHttpTrace.setBody(method.getResponseBodyAsString());
	            	objHttpTrace.setUseTime((int)(System.currentTimeMillis()-start));
	                TraceFactory.addTraceInfo(objHttpTrace);
	            }

	            method.releaseConnection();
	            logHandler.afterResponse();

	            return rtn;
            }catch(Throwable  e){
            	log.error("执行http的post失败",e);
            	try{
            		if (method != null)method.releaseConnection();
            	}catch(Throwable e1){
            		log.error("关闭http连接出现失败",e1);
            	}

	            if (objHttpTrace != null) {
	            	objHttpTrace.setSuccess(false);
	            	objHttpTrace.setStatusCode(0);
	            	objHttpTrace.setUseTime((int)(System.currentTimeMillis()-start));
	                TraceFactory.addTraceInfo(objHttpTrace);
	            }

	            logHandler.afterException();

	            // Wrapped the same way as the GET path, so both methods surface failures
	            // identically to callers.
	            throw new Exception(e);
            }
    	}finally{
        	if(isAcquire){
        		SEM.release();
        	}
    	}
    }

    /**
     * Looks the code up in the HttpClientCacheImpl cache; a missing entry throws an exception
     * naming the code, which stops the request before any connection is made.
     */
    private static CfgHttpClient getCfgHttpClientByCode(String code) throws Exception {
        CfgHttpClient rtn = (CfgHttpClient) CacheFactory.get(HttpClientCacheImpl.class, code);
        if (rtn == null) {
            throw new Exception("根据cfg_http_client编码:" + code + ",无法获得对应的数据");
        }
        return rtn;
    }

    /**
     * 将字符串转换成map,字符串格式:[{'name','value'},{'name','value'},{'name','value'},{'name','value'}]
     */
    private static HashMap parseString2Map(String paramString) throws Exception {
        // Later pairs with the same name overwrite earlier ones, so only the last value for a
        // repeated header is kept.
        HashMap map = new HashMap();
        // Three nested passes: the text inside the square brackets, then each braced group, then
        // the quoted pieces within a group.
        String[] tmp1 = com.ai.appframe2.util.StringUtils.getParamFromString(paramString, "[", "]");
        for(int i = 0;i < tmp1.length; i++){
            String[] tmp2 = com.ai.appframe2.util.StringUtils.getParamFromString(tmp1[i], "{", "}");
            for(int j = 0; j < tmp2.length; j++){
                // The first quoted piece is used as the header name and the second as its value,
                // e.g. {'Accept','text/xml'} adds the header Accept: text/xml.
                String[] tmp3 = com.ai.appframe2.util.StringUtils.getParamFromString(tmp2[j], "'", "'");
                // A group yielding fewer than two pieces makes this index throw, which fails the
                // whole request before it is sent.
                map.put(tmp3[0], tmp3[1]);
            }
        }
        return map;
    }
}
