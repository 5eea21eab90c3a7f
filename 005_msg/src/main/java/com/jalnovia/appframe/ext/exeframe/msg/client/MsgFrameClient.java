/*
 * A front end for sending messages and looking up message servers. Push methods check their
 * arguments and pass them to CometManager, and lookup methods return the HttpConnectionClient that
 * HttpConnectionFactory chooses for a region, staff, organisation or operator.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client;

import com.jalnovia.appframe.ext.exeframe.msg.common.HttpConnectionFactory;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.HttpConnectionClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息推送服务接口
 */
public class MsgFrameClient {
	private static final Log log = LogFactory.getLog(MsgFrameClient.class);
	private static MsgFrameClient cometClient = null;

	private MsgFrameClient() throws Exception {
		init();
	}

	public static MsgFrameClient getInstance() throws Exception {
		// Created on the first call and returned unchanged on every later call.
		if (cometClient == null) {
			cometClient = new MsgFrameClient();
		}
		return cometClient;
	}

	private void init() throws Exception {
	}

	public void push2Staff(String regionID, long receiveStaffID,
			String msgContent, String pushUrl) throws Exception {
		CometManager.push(regionID, receiveStaffID, msgContent, pushUrl);
	}

	public void push2Staff(String regionID, long receiveStaffID, String pushUrl)
			throws Exception {
		// Sends only a URL. The content is null, so the published map has no content entry.
		CometManager.push(regionID, receiveStaffID, null, pushUrl);
	}

	public HttpConnectionClient getMsgServer(String regionID, int receiveStaffID)
			throws Exception {
		return HttpConnectionFactory.getDefaultConnection(regionID,
				receiveStaffID);
	}

	public HttpConnectionClient getMsgServerByOrgId(String orgId)
			throws Exception {
		return HttpConnectionFactory.getDefaultConnectionByOrgId(orgId);
	}

	public void push2Staff(String pushType, String orgids, String msgContent)
			throws Exception {
		CometManager.push(pushType, orgids, msgContent);
	}
	
	//针对Air的接入，按操作员获取连接
	public HttpConnectionClient getMsgServerByAir(long opId)
			throws Exception {
		return HttpConnectionFactory.getDefaultConnectionByAir(opId);
	}

	public HttpConnectionClient getMsgServer(long opId,boolean isPoint2Point)
			throws Exception {
		return HttpConnectionFactory.getDefaultConnection(opId,isPoint2Point);
	}

	// 根据操作Id推送消息
	public void push2Staff(String pushType, int isOpOrGroup, String opIds,
			String msgContent,boolean p2pOrAir) throws Exception {
		// Checks for a non-empty push type, a mode of 1 or 2 and a non-empty id list before
		// sending. When p2pOrAir is true the message goes point-to-point through CometManager;
		// when false it goes through push2StaffByAir as a broadcast, which repeats the same
		// checks.
		if (pushType == null || pushType.equals("")) {
			throw new Exception("【参数1】请选择发送类别");
		}
			
		//校验发送给操作员还是发送给虚拟组  1为按操作员接收  2为按照虚拟组接收
		if (isOpOrGroup != 1 && isOpOrGroup != 2) {
			throw new Exception(
					"【参数2】请选择接受类别 【1为按操作员接收 】【2为按照虚拟组接收 】");
		}
		
		//校验接收者ID 
		
			if (opIds == null || opIds.equals("")) {
				throw new Exception("【参数3】请选择接接受的虚拟组或者操作员【接收格式为1;2;3;】");
			}
		
			if(new Boolean(p2pOrAir) == null){
				throw new Exception("【参数5】请选择发送消息传播类型   【true为点对点】 【false为广播】");
			}
		
		
		if(p2pOrAir){
			CometManager.push(pushType, isOpOrGroup, opIds, msgContent);
		}else{
			push2StaffByAir(pushType, msgContent, opIds, isOpOrGroup);
		}
		
		

	}
	
	//针对air 接口的消息推送到客户端,用于广播
	public void push2StaffByAir(String pushType, String msgContent ,String OpIdsOrGroupIds, int isOpOrGroup)
			throws Exception {
		// Rejects an empty push type, a mode other than 1 or 2, or an empty id list before
		// anything is sent.
		if (pushType == null || pushType.equals("")) {
			throw new Exception("【参数1】请选择发送类别");
		}
			
		//校验发送给操作员还是发送给虚拟组  1为按操作员接收  2为按照虚拟组接收
		if (isOpOrGroup != 1 && isOpOrGroup != 2) {
			throw new Exception(
					"【参数4】请选择接受类别 【1为按操作员接收 】【2为按照虚拟组接收 】");
		}
		
		//校验接收者ID 
		
			if (OpIdsOrGroupIds == null || OpIdsOrGroupIds.equals("")) {
				throw new Exception("【参数3】请选择接接受的虚拟组或者操作员【接收格式为1;2;3;】");
			}
			HttpConnectionClient connClien = null;
			// Both branches make the same call with receive type 888 and differ only in passing 2
			// or 1 as the mode. Since the mode was checked above, this passes the caller's
			// isOpOrGroup through unchanged.
			if(isOpOrGroup == 2){
				 CometManager.push(null, null,msgContent, null, 888, pushType,
			     			OpIdsOrGroupIds, 2);
			}else {
			   
				 CometManager.push(null, null,
				     	     msgContent, null, 888, pushType, OpIdsOrGroupIds, 1);
			    	
			}

	}

	public static void main(String[] args) throws Exception {
		MsgFrameClient cometClient = MsgFrameClient.getInstance();
		try {
			// A sample push that sends a page URL and no content. A failure is logged and not
			// rethrown.
			cometClient.push2Staff("571", 2001L, "/example/msg/openpage.jsp");

		} catch (Exception err) {
			log.error("消息推送异常:", err);
		}

	}
}
