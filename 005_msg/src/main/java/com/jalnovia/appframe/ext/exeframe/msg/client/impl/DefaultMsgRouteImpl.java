/*
 * Resolves a region id to a message group code and picks one server from that group by taking the
 * operator id modulo the group's server count. The same id therefore lands on the same server
 * while the list is unchanged. The long-typed overloads and recordSession return fixed values
 * without routing.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.impl;

import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;

import java.util.HashMap;
import java.util.List;

public class DefaultMsgRouteImpl implements IMsgRoute {

	public String getMsgGroup(HashMap CLASS_SERVER_MAPPING,String regionID,int oPID) throws Exception {
		// An unmapped region yields the string "null" rather than null, because String.valueOf
		// turns a missing map value into that text.
		String groupCode = String.valueOf(CLASS_SERVER_MAPPING.get(regionID));
		return groupCode;
	}

	public int getMsgServer(int oPID, List msgGroup) throws Exception {
		
		// An empty group makes the int modulo divide by zero and throw ArithmeticException.
		return oPID%msgGroup.size();
	}

	public String getMsgServer(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception {
		//根据信令所在的集团code获取该信令所在的消息组的code
		String groupCode = String.valueOf(region_group_mapping.get(regionId));
		// A region with no mapping ends up looking up the key "null" here.
		List list = (List)all_msg_group.get(groupCode);//取出该集团消息组的服务器列表
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		// Example: oPID 7 with 3 servers picks index 1, the second server in the list.
		int randomServerIndex = oPID%list.size();
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());		
	}

	public String getMsgServerByRoute(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group) throws Exception {
		//根据信令所在的集团code获取该信令所在的消息组的code
		String groupCode = String.valueOf(region_group_mapping.get(regionId));
		List list = (List)all_msg_group.get(groupCode);//取出该集团消息组的服务器列表
		int randomServerIndex = oPID%list.size();
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());
	}

	public Boolean recordSession() throws Exception {
		return false;
	}

	public String getMsgServer(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup, List ALL_MSG_SERVERS_LIST) throws Exception {
		return null;
	}

	public String getMsgServerByRoute(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
		return null;
	}

}
