/*
 * Handles text commands on a QuickServer server node by passing each one to an IBusiness found by
 * the server's name, with no login check. The connection events only log. handleCommand either
 * calls the static handle and sends its String reply at once, or queues a DefaultWorkThread on the
 * pool that ThreadPoolFactory keeps for that name. It also passes the client's charset to that
 * task. When the business object implements IOverloadProtect, a queue that is too full makes the
 * handler send a protect message instead of queuing.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.BufferPooledexecutor;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.DefaultWorkThread;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.ThreadPoolFactory;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusiness;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IOverloadProtect;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quickserver.net.server.ClientCommandHandler;
import org.quickserver.net.server.ClientEventHandler;
import org.quickserver.net.server.ClientHandler;

/**
 * 描述: 继承本模版,实现业务功能.
 *
 * socket映射到quickserver servernode.
 *
 */

public class DefaultCommandHandler extends AbstractCommandHandler implements ClientCommandHandler, ClientEventHandler{

    private static transient Log log = LogFactory.getLog(DefaultCommandHandler.class);
    
    public DefaultCommandHandler() {
    }

    /**
     * 
     * 处理连接事件,缺省只记录日志,如果需要请重写本方法.
     *  
     */
    public void gotConnected(ClientHandler clientHandler) throws SocketTimeoutException, IOException {
		if (log.isDebugEnabled()) log.debug("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]发起连接");
    }

    /**
     * 
     * 处理丢失连接事件,缺省只记录日志,如果需要请重写本方法.
     *  
     */
    public void lostConnection(ClientHandler clientHandler) throws IOException {
		if (log.isDebugEnabled()) log.debug("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]丢掉连接");
       
    }

    /**
     * 
     * 处理关闭连接事件,缺省只记录日志.
     * 
     */
    public void closingConnection(ClientHandler clientHandler) throws IOException {
		if (log.isDebugEnabled()) log.debug("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]关闭连接");
  
    }

    /**
     * 
     * 处理接受信息事件,获得信息,同步或异步交给业务完成,反馈信息.
     * 
     */
    public void handleCommand(ClientHandler clientHandler, String command) throws SocketTimeoutException, IOException {
		if (log.isInfoEnabled()) log.info("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]");
		// Every incoming command is logged in full at info level.
		if (log.isInfoEnabled()) log.info("Socket协议层接受数据: {" + command + "}");

		// 获得业务实现类
		String code = clientHandler.getServer().getName();
    	
		IBusiness objISocket = null;
		try {
			objISocket = (IBusiness) super.getBusinessInstance(code);
		} catch (Throwable ex) {
			log.error("获得业务实现类失败", ex);
			// A failed lookup ends handling with no reply and no close.
			return;
		}

		// isAsyn chooses, per server name, whether the reply is produced on this thread or in the
		// pool.
		if (this.isAsyn(code) == false) {
			String _rtn = handle(clientHandler.getHostAddress(),code, objISocket, command);
			if (_rtn == null) {
				// Unlike the binary handler, a null result here closes the connection. That covers
				// both a business object that returned null and one that threw.
				clientHandler.closeConnection();
				return;
			}
			clientHandler.sendClientMsg(_rtn);
			if (log.isInfoEnabled()) log.info("Socket协议层返回数据: {" + _rtn + "}");
		
		} else {
			PooledExecutor objPooledExecutor = ThreadPoolFactory.getWorkPooledExecutorByCode(code);

			if (objISocket instanceof IOverloadProtect) {
				// check percent
				BoundedBuffer objBoundedBuffer = ((BufferPooledexecutor) objPooledExecutor).getBoundedBuffer();
				BigDecimal b1 = new BigDecimal(objBoundedBuffer.size());
				BigDecimal b2 = new BigDecimal(objBoundedBuffer.capacity());
				BigDecimal b3 = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
				// Multiplying by 100 gives the same whole percent as the binary handler's point
				// shift. For example, 45 queued of 60 becomes 0.75 and then 75, and the command is
				// rejected when the configured threshold is 75 or less.
				int percent = b3.multiply(new BigDecimal(100)).intValue();
				long _percent=super.getCfgSocketAsyn(code).getOverloadProtectPercent();
				if (percent >= _percent) {

					String s = ((IOverloadProtect) objISocket)
							.protectMessage(code, command);
					// The protect reply goes out on this thread without queuing the command, and
					// the connection stays open.
					clientHandler.sendClientMsg(s);
					return;
				}
			}

			// 异步,从线程池中获得线程执行.
			try {
				// The client's charset goes to the task along with the host address, socket, code,
				// business object and command. This method returns right after queuing and leaves
				// any reply to the task.
				objPooledExecutor.execute(new DefaultWorkThread(clientHandler.getHostAddress(), clientHandler.getSocket(), code,  objISocket, clientHandler.getCharset(), command));
				
			} catch (Throwable ex) {
				log.error("异步执行失败", ex);
				// A failure to queue is rethrown unchecked so the server's calling code sees it.
				throw new RuntimeException(ex);
			}
		}
    }
    
    /**
     * 业务交易的处理入口.
     * 
     * @param hostAddress
     * @param serverName
     * @param objISocket
     * @param command
     * @throws SocketTimeoutException
     * @throws IOException
     */
    public static String handle(String hostAddress, String serverName, IBusiness objISocket,String command) throws SocketTimeoutException, IOException {
    	
		String _rtn = null;
		try {
			// Only CFG_SOCKET_CODE and CLIENT_HOSTADDRESS go into this context, and a new map is
			// built on each call.
			Map context = new HashMap();
			context.put("CFG_SOCKET_CODE", serverName);
			context.put("CLIENT_HOSTADDRESS", hostAddress);
			
			_rtn = objISocket.work(command, context);
		} catch (Throwable ex) {
			// The exception is logged, not rethrown, so the result stays null and the caller
			// closes the connection.
			log.error("Socket业务层处理失败", ex);
		}
		return _rtn;
    }  

}
