/*
 * Receives each binary packet on a QuickServer connection and turns it into replies. handleBinary
 * finds the socket code from the server name and gets the cached business instance and the
 * connection's SecurityData. If the code is synchronous, it calls handle and sends its output. If
 * it is asynchronous, it passes the same inputs to a DefaultWorkThread on the code's pool. handle
 * holds the rules every packet must pass: the login check, the call to the business class, the
 * mapping of its return value to byte arrays and the choice to close the connection.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.ComplexData;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.DefaultWorkThread;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.ThreadPoolFactory;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IAdvanceBusinessBinary;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quickserver.net.server.ClientBinaryHandler;
import org.quickserver.net.server.ClientHandler;

/**
 * 描述: 处理二进制数据包,先做安全校验,再同步或异步交给业务完成,反馈信息.
 *
 * socket映射到quickserver servernode.
 *
 */
public class AdvanceBinaryHandler extends AbstractCommandHandler implements ClientBinaryHandler {

    private static transient Log log = LogFactory.getLog(AdvanceBinaryHandler.class);

    public AdvanceBinaryHandler() {
    }

    public void handleBinary(ClientHandler clientHandler, byte[] command) throws SocketTimeoutException, IOException {
        // An empty or null packet is dropped, with no reply and no call to the business class.
        if (command == null || command.length == 0) return;
        if (log.isInfoEnabled()) log.info("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]");
        if (log.isInfoEnabled()) log.info("Socket协议层接受数据,字符串格式: {" + new String(command) + "}");

        // 获得业务实现类
        String code = clientHandler.getServer().getName();
        // The server name is the socket code because SocketFrameWork.startServer names each server
        // after its code.
        IAdvanceBusinessBinary objISocket = null;
        try {
            objISocket = (IAdvanceBusinessBinary) super.getBusinessInstance(code);
        } catch (Throwable ex) {
            log.error("获得业务实现类失败", ex);
            // On failure the packet is dropped without a reply, and the connection stays open.
            return;
        }
        SecurityData clientData = (SecurityData) clientHandler.getClientData();

        // The synchronous path sends every array in out in order and then closes the connection if
        // handle asked for it. If the asynchronous configuration cannot be read, the IOException
        // leaves this method.
        if (this.isAsyn(code) == false) {
            ComplexData _rtn = handle(clientHandler.getHostAddress(), code, objISocket, clientData, command);
            byte[][] out = _rtn.getData();
            for (int i = 0; out != null && i < out.length; i++) {
                clientHandler.sendClientBinary(out[i]);
            }
            if (_rtn.isCloseConnection()) {
                clientHandler.closeConnection();
            }
        } else {
            // 异步,从线程池中获得线程执行.
            PooledExecutor objPooledExecutor = ThreadPoolFactory.getWorkPooledExecutorByCode(code);
            try {
                // Nothing is sent from here on this path; the worker gets the raw socket and the
                // same SecurityData object.
                objPooledExecutor.execute(new DefaultWorkThread(clientHandler.getHostAddress(), clientHandler.getSocket(), code,
                        objISocket, clientData, command));
            } catch (Throwable ex) {
                log.error("异步执行失败", ex);
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * 业务交易的处理入口: 未登录时只放行不需安全校验的包和安全校验的包,其它回复未登录信息并断开连接.
     * 业务返回byte[]或byte[][]原样返回,返回SecurityData(LOGIN/LOGOUT)时返回其信息;
     * 登录失败、退出后断开连接.
     */
    public static ComplexData handle(String hostAddress, String serverName, IAdvanceBusinessBinary objISocket,
            SecurityData clientData, byte[] command) {
        // Example: a connection whose SecurityData has success false sends a packet that the
        // business class marks as needing security but not as a login packet. It gets the
        // notLoginMessage reply, and the connection is closed. A null clientData skips this check
        // entirely.
        if (clientData != null && clientData.isSuccess() == false && objISocket.isNeedSecurity(serverName, command)
                && objISocket.isSecurityMessage(serverName, command) == false) {
            if (log.isInfoEnabled()) log.info(hostAddress + "需要进行安全校验但是没有登录");
            return new ComplexData(new byte[][] { objISocket.notLoginMessage(serverName, command) }, true);
        }
        byte[][] out = null;
        boolean isCloseConnection = false;
        try {
            Map context = new HashMap();
            context.put("CFG_SOCKET_CODE", serverName);
            context.put("CLIENT_HOSTADDRESS", hostAddress);

            Object rtn = objISocket.work(command, clientData, context);
            if (rtn == null) {
                log.error("业务返回数据不能为空");
                isCloseConnection = true;
            } else if (rtn instanceof byte[]) {
                out = new byte[][] { (byte[]) rtn };
            } else if (rtn instanceof byte[][]) {
                out = (byte[][]) rtn;
            } else if (rtn instanceof SecurityData) {
                SecurityData objSecurityData = (SecurityData) rtn;
                String action = objSecurityData.getAction();
                if (action.equalsIgnoreCase("LOGIN")) {
                    out = new byte[][] { objSecurityData.getMessage().getBytes() };
                    if (objSecurityData.isSuccess()) {
                        // Copying into the connection's own object, rather than replacing it, is
                        // what lets later packets on this connection pass the login check above.
                        SecurityData.copy(objSecurityData, clientData);
                    } else {
                        isCloseConnection = true;
                    }
                } else if (action.equalsIgnoreCase("LOGOUT")) {
                    out = new byte[][] { objSecurityData.getMessage().getBytes() };
                    clientData.clear();
                    isCloseConnection = true;
                } else {
                    throw new IOException("返回数据类型必须为SecurityData,但是action不正确:" + action);
                }
            } else {
                throw new IOException("返回数据类型必须为byte[]、byte[][]或者为SecurityData");
            }
        } catch (Throwable ex) {
            // Any exception, from the business class or from the type checks above, closes the
            // connection. out keeps whatever was set before the failure, so a reply built before
            // the exception is still sent.
            log.error("Socket业务层处理失败", ex);
            isCloseConnection = true;
        }
        return new ComplexData(out, isCloseConnection);
    }
}
