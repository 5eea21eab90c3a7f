/*
 * Handles binary packets on a QuickServer server node by passing each one to an IBusinessBinary
 * found by the server's name. The connection events only log. handleBinary either calls the static
 * handle and writes its byte reply at once, or queues a DefaultWorkThread on the pool that
 * ThreadPoolFactory keeps for that name. On the asynchronous path, a business object that also
 * implements IOverloadProtectBinary can turn the packet away when the pool's queue is too full.
 * handle is static and builds its own context, so it can be called without a handler instance.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.BufferPooledexecutor;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.DefaultWorkThread;
import com.jalnovia.appframe.ext.exeframe.socket.handler.asyn.ThreadPoolFactory;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IBusinessBinary;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IOverloadProtectBinary;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quickserver.net.server.ClientBinaryHandler;
import org.quickserver.net.server.ClientEventHandler;
import org.quickserver.net.server.ClientHandler;

/**
 * 描述: 本命令是用来处理二进制数据包.
 * 
 * socket映射到quickserver servernode.
 * 
 */

public class DefaultBinaryHandler extends AbstractCommandHandler implements
		ClientEventHandler, ClientBinaryHandler {

	private static transient Log log = LogFactory
			.getLog(DefaultBinaryHandler.class);

	public DefaultBinaryHandler() {
	}

	/**
	 * 
	 * 处理连接事件,缺省只记录日志,如果需要请重写本方法.
	 *  
	 */
	public void gotConnected(ClientHandler clientHandler)
			throws SocketTimeoutException, IOException {
		if (log.isDebugEnabled())
			log.debug("客户端[" + clientHandler.getHostAddress() + ":"
					+ clientHandler.getSocket().getPort() + "]发起连接");
	}

	/**
	 * 
	 * 处理丢失连接事件,缺省只记录日志,如果需要请重写本方法.
	 *  
	 */
	public void lostConnection(ClientHandler clientHandler) throws IOException {
		if (log.isDebugEnabled())
			log.debug("客户端[" + clientHandler.getHostAddress() + ":"
					+ clientHandler.getSocket().getPort() + "]丢掉连接");

	}

	/**
	 * 
	 * 处理关闭连接事件,缺省只记录日志.
	 *  
	 */
	public void closingConnection(ClientHandler clientHandler)
			throws IOException {
		if (log.isDebugEnabled())
			log.debug("客户端[" + clientHandler.getHostAddress() + ":"
					+ clientHandler.getSocket().getPort() + "]关闭连接");

	}

	
	/**
	 * 
	 * 处理接受信息事件,获得二进制信息,同步或异步交给业务完成,反馈信息.
	 * 
	 */
	public void handleBinary(ClientHandler clientHandler, byte[] command)
			throws SocketTimeoutException, IOException {
		// Empty or null packets are ignored with no reply and no log.
		if(command==null||(command!=null&&command.length==0))return;
		if (log.isInfoEnabled())
			log.info("客户端[" + clientHandler.getHostAddress() + ":"
					+ clientHandler.getSocket().getPort() + "]");
		// Each byte is logged as a signed decimal, so 0xFF appears as -1. The packet is then
		// logged again as a String in the platform default charset.
		if (log.isInfoEnabled()){
			StringBuffer sb=new StringBuffer();
			for(int i=0;i<command.length;i++){
				sb.append(" "+command[i]+" ");
			}
			log.info("Socket协议层接受数据,二进制格式: {" + sb.toString() + "}");
			log.info("Socket协议层接受数据,字符串格式: {" + new String(command) + "}");
		}

		// 获得业务实现类
		String code = clientHandler.getServer().getName();
		
		IBusinessBinary objISocket = null;
		try {
			objISocket = (IBusinessBinary) super.getBusinessInstance(code);

		} catch (Throwable ex) {
			log.error("获得业务实现类失败", ex);
			return;
		}

		
		// isAsyn decides per server name whether the reply is produced on this thread or in the
		// pool.
		if (this.isAsyn(code) == false) {
			byte[] _rtn = handle(clientHandler.getHostAddress(), code,objISocket, command);
			// A null result, whether from the business object or from an exception caught in
			// handle, sends nothing and leaves the connection open.
			if (_rtn == null) return;
			clientHandler.sendClientBinary(_rtn);
			//对二进制数据进行单独打印.
			if (log.isInfoEnabled()) {
				StringBuffer sb=new StringBuffer();
				for(int i=0;i<_rtn.length;i++){
					sb.append(" "+_rtn[i]+",");
				}
				log.info("Socket协议层返回数据,二进制格式: {" + sb.toString() + "}");
				log.info("Socket协议层返回数据,字符串格式: {" + new String(_rtn) + "}");
			}

		} else {
			PooledExecutor objPooledExecutor = ThreadPoolFactory.getWorkPooledExecutorByCode(code);

			if (objISocket instanceof IOverloadProtectBinary) {
				// check percent
				BoundedBuffer objBoundedBuffer = ((BufferPooledexecutor) objPooledExecutor).getBoundedBuffer();
				BigDecimal b1 = new BigDecimal(objBoundedBuffer.size());
				BigDecimal b2 = new BigDecimal(objBoundedBuffer.capacity());
				BigDecimal b3 = b1.divide(b2,2,BigDecimal.ROUND_HALF_UP);
				// The fill ratio is rounded to two decimals, then shifted to a whole percent. For
				// example, 45 queued of 60 gives 0.75, which becomes 75, and 1 of 3 gives 0.33,
				// which becomes 33.
				int percent=b3.movePointRight(2).intValue();
				long _percent=super.getCfgSocketAsyn(code).getOverloadProtectPercent();
				// At or above the configured percent, the protect message is sent straight back on
				// this thread and the packet is never queued; the connection stays open.
				if (percent >= _percent) {
					
					byte[] b = ((IOverloadProtectBinary) objISocket).protectMessage(code, command);
					clientHandler.sendClientBinary(b);
					return;
				}
			}

			// 异步,从线程池中获得线程执行.
			try {
				// The task carries the host address and socket but no charset, unlike the text
				// handler. This method returns right after queuing and leaves any reply to the
				// task.
				objPooledExecutor.execute(new DefaultWorkThread(clientHandler
						.getHostAddress(), clientHandler.getSocket(), code,
						objISocket, command));
			} catch (Throwable ex) {
				log.error("异步执行失败", ex);
				// A failure to queue is rethrown unchecked, so it reaches the server's calling
				// code instead of being swallowed.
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
	public static byte[] handle(String hostAddress, String serverName,IBusinessBinary objISocket, byte[] command) throws SocketTimeoutException, IOException {

		// Any Throwable from work is logged and turned into a null result, so callers cannot tell
		// a failure from a business object that returned null.
		byte[] _rtn = null;
		try {
			Map context = new HashMap();
			context.put("CFG_SOCKET_CODE", serverName);
			context.put("CLIENT_HOSTADDRESS", hostAddress);
			_rtn = objISocket.work(command, context);
		} catch (Throwable ex) {
			log.error("Socket业务层处理失败", ex);
		}
		return _rtn;
	}
}
