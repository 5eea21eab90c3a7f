/*
 * Records one outgoing HTTP call per thread. beforeRequest builds an HTTPLog from the session user
 * and parks it in a thread-local. afterResponse or afterException then removes it, stamps the
 * result code and end time, and passes it to the "HTTPLogger" logger. Callers must call
 * beforeRequest and then exactly one completion method, on the same thread and the same handler
 * instance. When there is no session user, nothing is recorded.
 */
package com.jalnovia.appframe.ext.exeframe.http.client.log;

import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.complex.logger.ILogger;
import com.ai.appframe2.complex.logger.LoggerUtils;
import com.ai.appframe2.complex.util.RuntimeServerUtil;
import com.ai.appframe2.privilege.UserInfoInterface;

import java.sql.Timestamp;

public class HttpLogHandler {

    /**
     * Each handler has its own thread-local, so a record stored by one instance cannot be read
     * through another.
     */
    private ThreadLocal threadLocal = new ThreadLocal();

    private ILogger logger;

    public HttpLogHandler() {
        logger = LoggerUtils.getLogger("HTTPLogger");
    }

    public void beforeRequest(String method, String url) {

        UserInfoInterface user = SessionManager.__getUserWithOutLog();
        if (user == null) {
            // drop any entry left over from an earlier request on this thread
            threadLocal.remove();
            return;
        }

        Timestamp currDate = new Timestamp(System.currentTimeMillis());

        HTTPLog log = new HTTPLog();
        log.setUserInfo(user);
        log.setOsbSerialNo((String) user.get("HTTP_TO_EJB_OSB_SERIA_NO"));
        log.setOpDate(currDate);
        log.setOpStartDate(currDate);
        log.setCreateDate(currDate);
        log.setAppServerName(RuntimeServerUtil.getServerName());
        log.setServiceKey(method+" "+url);
        log.setSubsystemDomain("CRM");
        log.setLogType("A_BG_INTF_SRVCALL_HTTP");

        log.setHostIP(RuntimeServerUtil.getServerIP());

        threadLocal.set(log);
    }

    public void afterResponse() {

        HTTPLog log = (HTTPLog) threadLocal.get();
        // The entry is removed before the enabled check, so even with logging disabled no record
        // stays behind on a pooled thread.
        threadLocal.remove();
        if (logger.isEnabled() != true || log == null) {
            return;
        }

        log.setReturnResult("0");
        log.setOpEndDate(new Timestamp(System.currentTimeMillis()));

        logger.log(log);
    }

    public void afterException() {
        HTTPLog log = (HTTPLog) threadLocal.get();
        threadLocal.remove();
        if (logger.isEnabled() != true || log == null) {
            return;
        }

        log.setReturnResult("-1");
        log.setOpEndDate(new Timestamp(System.currentTimeMillis()));

        logger.log(log);
    }
}
