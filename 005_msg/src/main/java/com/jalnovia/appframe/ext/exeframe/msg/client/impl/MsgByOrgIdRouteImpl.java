/*
 * Routes messages by organisation id, where the id string may hold one id or several separated by
 * ";". Each id is looked up as a string key in regionGroupMapping to get a group code. When the id
 * is unmapped, it falls back to the sorted-key entry at id modulo the key count. One server is
 * then picked from allMsgGroup's list for that group at id modulo the list size. The long-typed
 * overloads return null without routing.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.impl;

import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 根据orgid进行消息分发,而orgid则可能是单个也可能是“;”分隔的字符串
 */
public class MsgByOrgIdRouteImpl implements IMsgRoute{

	public String getMsgGroup(HashMap CLASS_SERVER_MAPPING,String regionID,int orgId) throws Exception {
		String groupCode = String.valueOf(CLASS_SERVER_MAPPING.get(String.valueOf(orgId)));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = CLASS_SERVER_MAPPING.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(CLASS_SERVER_MAPPING.keySet());
				Collections.sort(group_list);

				// Example: orgId 11 with 4 mapping keys takes the fourth key in string order.
				int random = orgId % size;
				String mappingId =group_list.get(random);
				groupCode = (String) CLASS_SERVER_MAPPING.get(mappingId);
			}
		}
		return groupCode;
	}

	public int getMsgServer(int orgId, List msgGroup) throws Exception {
		
		return orgId%msgGroup.size();
	}

	public String getMsgServer(int orgId, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception {
		String groupCode = String.valueOf(region_group_mapping.get(String.valueOf(orgId)));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = region_group_mapping.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(region_group_mapping.keySet());
				Collections.sort(group_list);

				int random = orgId % size;
				String mappingId =group_list.get(random);
				groupCode = (String) region_group_mapping.get(mappingId);
			}
		}
		
		
		List list = (List)all_msg_group.get(groupCode);//取出该消息组的服务器列表
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		// An id of 11 with 3 servers picks index 2.
		int randomServerIndex = orgId%list.size();
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());		
	}
	/**
	 * opId is not used, so routing depends only on orgIds. A value containing ";" goes to the
	 * multi-id path even with one id, such as "12;".
	 */
	public String getMsgServerByRoute(int opId, String orgIds, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
			if(orgIds.contains(";")){
				String[] org_Ids = orgIds.split(";");
				return getServerIdsMutil(org_Ids,regionGroupMapping,allMsgGroup);			
			}
			return getServerIdSingle(orgIds,regionGroupMapping,allMsgGroup);
		
	}

	public String getServerIdsMutil(String[] orgIds,HashMap regionGroupMapping, HashMap allMsgGroup) {
		StringBuffer serverIdsBuf = new StringBuffer();
		// Servers are appended in input order with no de-duplication, so two ids on the same
		// server give that id twice, each followed by ";".
		for(int i=0;i<orgIds.length;i++){
			String groupCode = String.valueOf(regionGroupMapping.get(orgIds[i]));
			//未找到映射时，按id对映射数取模选取一条映射记录
			if(groupCode==null||groupCode.equals("null")){
				int size = regionGroupMapping.size();

				if(size>0){
					List<String> group_list = new ArrayList<String>();
					group_list.addAll(regionGroupMapping.keySet());
					Collections.sort(group_list);

					// The id is parsed as a long, so values beyond int range are accepted; for a
					// non-negative id the remainder is below size and fits the int cast.
					int random = (int)(Long.parseLong(orgIds[i]) % size);
					String mappingId =group_list.get(random);
					groupCode = (String) regionGroupMapping.get(mappingId);
				}
			}

			List list = (List)allMsgGroup.get(groupCode);//取出该消息组的服务器列表
			//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
			if (list==null||list.size()==0) return null;
			
			int randomServerIndex = (int)(Long.parseLong(orgIds[i])%list.size());
			CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
			serverIdsBuf.append(msg_server.getSERVER_ID()).append(";");		
		}	
		return serverIdsBuf.toString();
	}

	public String getServerIdSingle(String orgIds,HashMap regionGroupMapping, HashMap allMsgGroup) {
		
		// The whole string is used as one key, and the result has no trailing ";", unlike the
		// multi-id path.
		String groupCode = String.valueOf(regionGroupMapping.get(orgIds));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = regionGroupMapping.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(regionGroupMapping.keySet());
				Collections.sort(group_list);

				int random = (int)(Long.parseLong(orgIds) % size);
				String mappingId =group_list.get(random);
				groupCode = (String) regionGroupMapping.get(mappingId);
			}
		}

		List list = (List)allMsgGroup.get(groupCode);//取出该消息组的服务器列表
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		int randomServerIndex = (int)(Long.parseLong(orgIds)%list.size());
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());
	
	}

	public Boolean recordSession() throws Exception {
		return false;
	}

	public String getMsgServer(long oPID, String regionId,
			HashMap regionGroupMapping, HashMap allMsgGroup,
			List ALL_MSG_SERVERS_LIST) throws Exception {
		return null;
	}

	public String getMsgServerByRoute(long oPID, String regionId,
			HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
		return null;
	}

}
