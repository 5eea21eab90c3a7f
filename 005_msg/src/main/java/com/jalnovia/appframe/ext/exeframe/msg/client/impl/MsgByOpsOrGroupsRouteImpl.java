/*
 * Routes a notification to message servers from operator ids or from organisation group ids.
 * getMsgServerByRoute reads a type code after "$" and turns the rest into a ";"-separated list of
 * distinct operator ids, either directly or by asking OrgmodelClient for each group's operators.
 * Each operator is then mapped through regionGroupMapping to a group code and through allMsgGroup
 * to a server list, and the distinct server ids are joined. An id with no mapping entry falls back
 * to the entry chosen by the id modulo the number of mapping keys, with the keys sorted as
 * strings.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.impl;

import com.ai.secframe.client.OrgmodelClient;
import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * 根据对应的工号或者组得到通知client的机器
 */
public class MsgByOpsOrGroupsRouteImpl implements IMsgRoute {

	public String getMsgGroup(HashMap CLASS_SERVER_MAPPING,String regionID,int opId) throws Exception {
		// Keys are looked up as strings, so the int id is converted first, and a missing key comes
		// back as the text "null".
		String groupCode = String.valueOf(CLASS_SERVER_MAPPING.get(String.valueOf(opId)));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = CLASS_SERVER_MAPPING.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(CLASS_SERVER_MAPPING.keySet());
				// Sorting fixes the key order, since HashMap key order is unspecified; without it
				// the same id could pick a different entry between calls.
				Collections.sort(group_list);

				int random = opId % size;
				String mappingId =group_list.get(random);
				groupCode = (String) CLASS_SERVER_MAPPING.get(mappingId);
			}
		}
		return groupCode;
	}

	public int getMsgServer(int opId, List msgGroup) throws Exception {
		
		return opId%msgGroup.size();
	}
	

	/**
	 * Each group id is parsed as a long and sent to OrgmodelClient, and column 0 of each returned
	 * row is taken as the operator id. A string without ";" is treated as one group id.
	 */
	public String getOpIdsByGroupIds(String groupIds) throws NumberFormatException, RemoteException, Exception{
		
		String opIds="";
		// The set holds the returned arrays, which compare by identity, so each group's result is
		// kept even when two groups return equal contents.
		Set opIdAndOpNames_set = new HashSet();
		if(groupIds.contains(";")){
			String[] groups_list = groupIds.split(";");
			for(String groupID :groups_list){
				String[][] opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupID),false);
				opIdAndOpNames_set.add(opIdAndOpNames);
			}
			opIds = getDistinctOpIds(opIdAndOpNames_set);
		}else{
			String[][] opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupIds),false);
			opIdAndOpNames_set.add(opIdAndOpNames);
			
			opIds = getDistinctOpIds(opIdAndOpNames_set);
		}
		return opIds;
	}
	/**
	 * When opId is not a key and the mapping is empty, null is returned.
	 */
	public String getServerByOpId(String opId, HashMap regionGroupMapping,
			HashMap allMsgGroup) {
		String groupCode="";
		int size = regionGroupMapping.size();
		List<String> group_list = new ArrayList<String>();
		group_list.addAll(regionGroupMapping.keySet());
		// Keys sort as strings, so {"9","10","20"} becomes "10","20","9"; opId "7" with size 3
		// takes index 1 and uses the group mapped to "20".
		Collections.sort(group_list);
		groupCode = String.valueOf(regionGroupMapping.get(opId));

		if(groupCode==null||groupCode.equals("null")){
			if(size==0) return null;
			// This fallback parses opId as an int, so it needs a numeric id within int range.
			int random = Integer.parseInt(opId) % size;
			String mappingId =group_list.get(random);
			groupCode = (String) regionGroupMapping.get(mappingId);
		}
		List list = (List)allMsgGroup.get(groupCode);
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		// floorMod keeps the index within 0 to size-1 even for a negative id.
		int randomServerIndex = Math.floorMod((int)Long.parseLong(opId), list.size());
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());		
	}
	public String getJettyServersByOpIds(String opIds, HashMap regionGroupMapping,
			HashMap allMsgGroup) {
		StringBuffer jettyServers = new StringBuffer();
		Set jetty_server_set = new HashSet();
		String groupCode = "";
		
		int size = regionGroupMapping.size();
		List<String> group_list = new ArrayList<String>();
		group_list.addAll(regionGroupMapping.keySet());
		Collections.sort(group_list);
		
		// An input such as "5;" also takes the split branch and gives one element; an empty string
		// skips both branches and yields "".
		if(opIds.contains(";")){
			String[] op_ids = opIds.split(";");
			for(int i=0;i<op_ids.length;i++){
				String server_id = getServerByOpId(op_ids[i], regionGroupMapping, allMsgGroup);
				// A null server id is skipped.
				if(server_id!=null) jetty_server_set.add(String.valueOf(server_id)); 
			}		
		}else if(opIds.length()>0){
			String server_id = getServerByOpId(opIds, regionGroupMapping, allMsgGroup);
			if(server_id!=null) jetty_server_set.add(String.valueOf(server_id));   
		}
		
		// The HashSet drops repeated server ids, and its iteration order sets the order of the
		// result.
		String[] servers = (String[])jetty_server_set.toArray(new String[0]);
		// A single server is returned without a separator, while two or more each end with ";",
		// and none gives "".
		if(servers.length==1){
			jettyServers.append(servers[0]);
		}else{
			for(String serv : servers){
				jettyServers.append(serv).append(";");
			}
		}
		return jettyServers.toString();
	}
	public String getMsgServerByRoute(long opId, String groupIds,
			HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
		
		// Example: "148;128;$2" has "$" at index 8, so type is 2. substring(0, 7) leaves
		// "148;128", dropping the character before "$" as well.
		int index = groupIds.lastIndexOf("$");
		int type = Integer.parseInt(groupIds.substring(index+1));
		String opIds="";
		groupIds = groupIds.substring(0, index-1);

		// A type other than 1 or 2 leaves opIds empty, and the result is then "".
		if(type==1){
			opIds = getDistinctIds(groupIds);
		}else if(type==2){
			opIds = getOpIdsByGroupIds(groupIds);
		}
		return getJettyServersByOpIds(opIds, regionGroupMapping, allMsgGroup);
	}
	public String getMsgServer(int opId, String groupIds, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception {
		
		// Same routing as getServerByOpId, but with an int id and plain %.
		String groupCode = String.valueOf(region_group_mapping.get(String.valueOf(opId)));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = region_group_mapping.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(region_group_mapping.keySet());
				Collections.sort(group_list);

				int random = opId % size;
				String mappingId =group_list.get(random);
				groupCode = (String) region_group_mapping.get(mappingId);
			}
		}
		
		List list = (List)all_msg_group.get(groupCode);//取出该消息组的服务器列表
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		int randomServerIndex = opId%list.size();
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());		
	}
	public Boolean recordSession() throws Exception {
		return false;
	}
	
	/**
	 * Returns each distinct value from column 0, each followed by ";", in HashSet order.
	 */
	public String getDistinctOpIds(String[][] opIdsAndOpNames) {
		StringBuffer OpIdsBuf = new StringBuffer();
		Set OpIds_Set = new HashSet();
		
		for(int i=0;i<opIdsAndOpNames.length;i++){
			OpIds_Set.add(opIdsAndOpNames[i][0]);
		}
		
		String[] servers = (String[])OpIds_Set.toArray(new String[0]);
		
		for(String serv : servers){
			OpIdsBuf.append(serv).append(";");
		}
		return OpIdsBuf.toString();
	}
	
	/**
	 * Merges column 0 of every array in the set into one distinct list. For example, rows with ids
	 * 1,2 and 2,3 give the three ids 1, 2 and 3, each followed by ";".
	 */
	public String getDistinctOpIds(Set opIdsAndOpNames_set) {
		StringBuffer OpIdsBuf = new StringBuffer();
		Set OpIds_Set = new HashSet();
		
		Iterator ite = opIdsAndOpNames_set.iterator();

		while (ite.hasNext()) {
			String[][] opIdsAndOpNames = (String[][]) ite.next();
			for(int i=0;i<opIdsAndOpNames.length;i++){
				OpIds_Set.add(opIdsAndOpNames[i][0]);
			}	
		}
		String[] servers = (String[])OpIds_Set.toArray(new String[0]);
		
		for(String serv : servers){
			OpIdsBuf.append(serv).append(";");
		}
		return OpIdsBuf.toString();
	}
	/**
	 * 根据id串(ids有分号隔开)  返回不重复的id串(有分号隔开)
	 * @param ids
	 * @return
	 */
	public String getDistinctIds(String ids) {
		StringBuffer OrgIdsBuf = new StringBuffer();
		Set org_set = new HashSet();
		
		// Without ";" the input is returned unchanged, so a single id comes back with no trailing
		// separator.
		if(ids.contains(";")){
			String[] org_ids = ids.split(";");
			
			for(String orgId : org_ids){
				org_set.add(orgId);
			}
			
			Iterator ite = org_set.iterator();

			while (ite.hasNext()) {
				String org_id = (String)ite.next();
				OrgIdsBuf.append(org_id).append(";");	
			}
			return OrgIdsBuf.toString();
		}
		return ids;
	}
	/**
	 * Looks up the operators of two fixed group ids and prints the merged distinct operator ids.
	 */
	public static void main(String[] args) throws NumberFormatException, RemoteException, Exception{
		
		String groupIds = "148;128";
		StringBuffer jettyServers = new StringBuffer();
		String opIds="";
		Set opIdAndOpNames_set = new HashSet();
		if(groupIds.contains(";")){
			String[] groups_list = groupIds.split(";");
			for(String groupID :groups_list){
				String[][] opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupID),false);
				opIdAndOpNames_set.add(opIdAndOpNames);
			}

		} 
		MsgByOpsOrGroupsRouteImpl m = new MsgByOpsOrGroupsRouteImpl();
		opIds = m.getDistinctOpIds(opIdAndOpNames_set);
		System.out.println(opIds);

	}

	public String getMsgServerByRoute(int oPID, String regionId,
			HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
		// Returns null for any input.
		return null;
	}

	public String getMsgServer(long oPID, String regionId,
			HashMap regionGroupMapping, HashMap allMsgGroup,
			List ALL_MSG_SERVERS_LIST) throws Exception {
		
		String groupCode = String.valueOf(regionGroupMapping.get(String.valueOf(oPID)));
		//未找到映射时，按id对映射数取模选取一条映射记录
		if(groupCode==null||groupCode.equals("null")){
			int size = regionGroupMapping.size();

			if(size>0){
				List<String> group_list = new ArrayList<String>();
				group_list.addAll(regionGroupMapping.keySet());
				Collections.sort(group_list);

				// The long id is narrowed to its low 32 bits before floorMod, so ids beyond int
				// range map by those bits.
				int random = Math.floorMod((int)oPID, size);
				String mappingId =group_list.get(random);
				groupCode = (String) regionGroupMapping.get(mappingId);
			}
		}
		
		List list = (List)allMsgGroup.get(groupCode);//取出该消息组的服务器列表
		//如果该列表为空或者长度为0，返回null，然后消息分发队列就不会去分发这个消息报文到服务器
		if (list==null||list.size()==0) return null;
		
		int randomServerIndex = Math.floorMod((int)oPID, list.size());
		CfgMsgServer msg_server = (CfgMsgServer)list.get(randomServerIndex);
		return String.valueOf(msg_server.getSERVER_ID());		
	}

}
