/*
 * Runs one client request on a work-pool thread: the constructor chosen fixes the mode, _run
 * passes the request to the matching handler (command string, plain binary, or advanced binary
 * with client security data), and the handler's result is wrapped in a DefaultSendThread and
 * queued on the send pool. Request handling and socket writing thus run on separate pools, and run
 * logs any Throwable so a failure never ends the worker thread.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;
import com.jalnovia.appframe.ext.exeframe.socket.handler.AdvanceBinaryHandler;
import com.jalnovia.appframe.ext.exeframe.socket.handler.DefaultBinaryHandler;
import com.jalnovia.appframe.ext.exeframe.socket.handler.DefaultCommandHandler;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IAdvanceBusinessBinary;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusiness;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusinessBinary;

import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 业务处理线程类
 * 异步处理的时候，捕获异常。防止Worker线程的异常引起Send线程的异常。
 */
public class DefaultWorkThread implements Runnable {

    private static transient Log log = LogFactory.getLog(DefaultWorkThread.class);

    /**
     * These three mode names are shared with DefaultSendThread, which reads them to decide how to
     * write the reply; both classes compare them ignoring case.
     */
    public static final String DEFAULT_COMMAND = "DEFAULT_COMMAND";

    public static final String DEFAULT_BINARY = "DEFAULT_BINARY";

    public static final String ADVANCE_BINARY = "ADVANCE_BINARY";

    private String type = null;

    private String hostAddress = null;

    private Socket socket = null;

    private String serverName;

    private IBusiness objISocket;

    private IBusinessBinary objIBusinessBinarySocket;

    private IAdvanceBusinessBinary objIAdvanceBusinessBinary;

    private String charset;

    private String string;

    private byte[] command = null;

    /**
     * Used only in advanced binary mode, where it is handed to AdvanceBinaryHandler together with
     * the raw command.
     */
    private SecurityData clientData = null;

    public DefaultWorkThread(String hostAddress, Socket socket, String serverName,
            IBusiness objISocket, String charset, String string) {
        this.type = DEFAULT_COMMAND;
        this.hostAddress = hostAddress;
        this.socket = socket;
        this.serverName = serverName;
        this.objISocket = objISocket;
        this.string = string;
        this.charset = charset;
    }

    public DefaultWorkThread(String hostAddress, Socket socket, String serverName,
            IBusinessBinary objIBusinessBinarySocket, byte[] command) {
        this.type = DEFAULT_BINARY;
        this.hostAddress = hostAddress;
        this.socket = socket;
        this.serverName = serverName;
        this.objIBusinessBinarySocket = objIBusinessBinarySocket;
        this.command = command;
    }

    public DefaultWorkThread(String hostAddress, Socket socket, String serverName,
            IAdvanceBusinessBinary objIAdvanceBusinessBinary, SecurityData clientData,
            byte[] command) {
        this.type = ADVANCE_BINARY;
        this.hostAddress = hostAddress;
        this.socket = socket;
        this.serverName = serverName;
        this.objIAdvanceBusinessBinary = objIAdvanceBusinessBinary;
        this.clientData = clientData;
        this.command = command;
    }

    public void run() {
        try {
            // Any exception from a handler or from queueing the reply lands here and is logged, so
            // no reply is sent for that request.
            _run();
        } catch (Throwable ex) {
            // 防止异步处理线程的异常退出
            log.error("异步执行失败", ex);
        }
    }

    public void _run() throws Exception {
        // type is always one of the three constants set by the constructors, so exactly one branch
        // runs.
        if (type.equalsIgnoreCase(DEFAULT_COMMAND)) {
            String _rtn = DefaultCommandHandler.handle(hostAddress, serverName, objISocket,
                    string);

            /**
             * 分发消息到消息发送队列中
             */
            PooledExecutor objPooledExecutor = ThreadPoolFactory.getSendPooledExecutorByCode(
                    this.serverName, socket.hashCode());
            // A null string result becomes ComplexData(null, true), which makes the send thread
            // write nothing and close the connection; otherwise the string is encoded with charset
            // and sent with a trailing CRLF.
            objPooledExecutor.execute(_rtn == null ? new DefaultSendThread(socket, new ComplexData(null, true))
                    : new DefaultSendThread(socket, charset, _rtn));
        } else if (type.equalsIgnoreCase(DEFAULT_BINARY)) {
            byte[] _rtn = DefaultBinaryHandler.handle(hostAddress, serverName,
                    objIBusinessBinarySocket, command);
            /**
             * 分发消息到消息发送队列中
             */
            PooledExecutor objPooledExecutor = ThreadPoolFactory.getSendPooledExecutorByCode(
                    this.serverName, socket.hashCode());
            // The lookup passes the socket hash, but ThreadPoolFactory returns the same single
            // send pool for any hash; on the first call the pool is sized from this server's
            // configuration.
            objPooledExecutor.execute(new DefaultSendThread(socket, _rtn));
        } else if (type.equalsIgnoreCase(ADVANCE_BINARY)) {
            ComplexData _rtn = AdvanceBinaryHandler.handle(hostAddress, serverName,
                    this.objIAdvanceBusinessBinary, this.clientData, command);

            /**
             * 分发消息到消息发送队列中
             */
            PooledExecutor objPooledExecutor = ThreadPoolFactory.getSendPooledExecutorByCode(
                    this.serverName, socket.hashCode());
            // The ComplexData from the handler also decides whether the send thread closes the
            // socket after writing.
            objPooledExecutor.execute(new DefaultSendThread(socket, _rtn));
        }
    }
}
