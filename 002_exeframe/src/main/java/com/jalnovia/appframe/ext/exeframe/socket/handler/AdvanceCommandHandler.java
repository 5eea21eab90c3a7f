/*
 * Handles text commands on a QuickServer server node and checks each one against a per-session
 * login state before the business object sees it. The connect, lost and closing events only log at
 * debug level. handleCommand forwards to handle, which finds an IAdvanceBusiness by the server's
 * name and decides whether a session that has not logged in may send this command. It then calls
 * work with the session's SecurityData and a context map. A String or String[] result is sent as
 * messages; a SecurityData result is read as a LOGIN or LOGOUT outcome that updates the session
 * data and may close the connection.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler;

import com.jalnovia.appframe.ext.exeframe.socket.data.SecurityData;
import com.jalnovia.appframe.ext.exeframe.socket.interfaces.IAdvanceBusiness;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quickserver.net.server.ClientCommandHandler;
import org.quickserver.net.server.ClientEventHandler;
import org.quickserver.net.server.ClientHandler;

/**
 * 描述: 继承本模版,实现安全校验的业务功能.
 *
 * socket映射到quickserver servernode.
 *
 */

public class AdvanceCommandHandler extends AbstractCommandHandler implements ClientCommandHandler, ClientEventHandler{

    private static transient Log log = LogFactory.getLog(AdvanceCommandHandler.class);
    
    public AdvanceCommandHandler() {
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
     * 处理接受信息事件,交给handle完成.
     * 
     */
    public void handleCommand(ClientHandler clientHandler, String command) throws SocketTimeoutException, IOException {
    
    	handle(clientHandler, command);
    }
    
    /**
     * 处理接受的信息,先做安全校验,再交给业务完成,反馈信息.
     */
    private void handle(ClientHandler clientHandler, String command) throws SocketTimeoutException, IOException{
    	// The whole raw command is written to the info log before any security check runs.
    	if (log.isInfoEnabled()) log.info("Socket协议层接受数据: {"+command+"}");
    
    	//获得业务实现类
    	if (log.isDebugEnabled()) log.debug("客户端[" + clientHandler.getHostAddress() + ":" + clientHandler.getSocket().getPort() + "]");
    	// The server node's name is the key for both the business lookup and the security
    	// questions asked below, and it goes to work as CFG_SOCKET_CODE.
    	String code=clientHandler.getServer().getName();
    	IAdvanceBusiness objISocket = null;
     	try{
    		objISocket=(IAdvanceBusiness)super.getBusinessInstance(code);
    		
    	}catch(Throwable ex){
    		log.error("获得业务实现类失败",ex);
    		// If the lookup or the cast fails, the command gets no reply and the connection stays
    		// open.
    		return;
    	}
    	//未登录或者登录失败时
    	SecurityData clientData=(SecurityData)clientHandler.getClientData();
    	// The gate applies only when the session has SecurityData that is not yet successful; with
    	// null client data every command goes straight to work. For example, needSecurity=true and
    	// securityMessage=false gives a not-login reply and a close, while needSecurity=true and
    	// securityMessage=true lets the login packet through.
    	if(clientData!=null&&clientData.isSuccess()==false){
    		if(objISocket.isNeedSecurity(code,command)==false){
    			if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"没有安全校验过，但是不需要安全校验");
    		}else if(objISocket.isNeedSecurity(code,command)==true&&objISocket.isSecurityMessage(code,command)==true){
    			if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"没有安全校验过，但是需要安全校验，并且这个包就是安全校验的包");
    		}else if(objISocket.isNeedSecurity(code,command)==true&&objISocket.isSecurityMessage(code,command)==false){
    			if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"需要进行安全校验但是没有登录");
    			// The not-login text is sent before the close, so the client receives it.
    			clientHandler.sendClientMsg(objISocket.notLoginMessage(code, command));
    			clientHandler.closeConnection();
    			return;
    		}
    	}
    	 
    	String in=command;
		String[] out=null;
		boolean isCloseConnection=false;
		try {
			// Unlike the plain handlers, this context also carries the ClientHandler itself under
			// CLIENT_HANDLER, so the business code can reach the connection.
			Map context=new HashMap();
			context.put("CFG_SOCKET_CODE",clientHandler.getServer().getName());
			context.put("CLIENT_HANDLER",clientHandler);
			context.put("CLIENT_HOSTADDRESS",clientHandler.getHostAddress());

			// clientData is passed as it is, so work may receive null when the session has no
			// security data.
			Object rtn=objISocket.work(in,clientData,context);
			if(rtn==null){
				log.error("业务返回数据不能为空");
				clientHandler.closeConnection();
				return;
			}
			if(rtn instanceof String){
				// A single String is wrapped so that the send loop below treats every result as an
				// array of messages.
				out=new String[]{(String)rtn};
			}else if(rtn instanceof String[]){
				out=(String[])rtn;
				
			}else if(rtn instanceof SecurityData){
				//向客户端发送消息后是否断开连接.
				SecurityData objSecurityData=(SecurityData)rtn;
				String action=objSecurityData.getAction();
				// The action is matched case-insensitively. Any action other than LOGIN or LOGOUT
				// raises an IOException that the catch below logs, so out stays null, nothing is
				// sent and the connection is closed.
				if(action.equalsIgnoreCase("LOGIN")){
					if(objSecurityData.isSuccess()==false){
						out=new String[]{objSecurityData.getMessage()};
						// A failed login still sends its message, and the connection is closed
						// only after that send.
						isCloseConnection=true;
						if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"登录失败");					
					}else{
						out=new String[]{objSecurityData.getMessage()};
						//备份安全校验数据
						SecurityData.copy(objSecurityData,clientData);
						if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"登录成功");
					}
				}else if(action.equalsIgnoreCase("LOGOUT")){
					if(objSecurityData.isSuccess()==false){
						out=new String[]{objSecurityData.getMessage()};
						// Both LOGOUT outcomes clear the shared session object and close the
						// connection; they differ only in the log text. Setting clientData to null
						// changes only this local variable, not what the ClientHandler holds.
						clientData.clear();
						clientData=null;
						isCloseConnection=true;
						if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"退出失败");
					}else{
						out=new String[]{objSecurityData.getMessage()};
						clientData.clear();
						clientData=null;
						isCloseConnection=true;
						if (log.isInfoEnabled()) log.info(clientHandler.getSocket()+"退出成功");
					}
				}else{
					throw new IOException("返回数据类型必须为SecurityData,但是action不正确:"+action);
				}
			}else{
				throw new IOException("返回数据类型必须为String[]或者为SecurityData");				
			}
		}catch(Throwable ex){
			// Business errors are logged, not sent to the client. Whatever out already held is
			// still sent below, then the connection is closed.
			log.error("Socket业务层处理失败",ex);	
			isCloseConnection=true;
		}
		//发送数据
		if(out!=null&&out.length>1&&log.isInfoEnabled()){
				log.info("Socket协议层返回"+out.length+"数据,开始...............");
		}
		// The null check in the loop condition means nothing is sent when the result was unusable
		// or work threw before out was set.
		for(int i=0;out!=null&&i<out.length;i++){
			clientHandler.sendClientMsg(out[i]);
			if (log.isInfoEnabled()) log.info("Socket协议层返回数据: {"+out[i]+"}");
		}
			
		if(out!=null&&out.length>1&&log.isInfoEnabled()){
				log.info("Socket协议层返回"+out.length+"数据,结束");
		}
		// The close comes after the sends, so any reply, including a failure message, is written
		// first.
		if(isCloseConnection==true)
			clientHandler.closeConnection();
    }  

}
