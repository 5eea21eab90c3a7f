/*
 * Routes an operator or group to message servers by arithmetic on the numeric ID, with no stored
 * session. A lookup first tries the ID as a key in a region-to-group mapping, falls back to the
 * sorted keys indexed by ID modulo key count, then picks a server from that group's list by ID
 * modulo list size. The batch path turns a ";"-separated list of operator IDs, or group IDs
 * expanded through the org model client, into a distinct set of server IDs joined with ";". Every
 * method reads only its arguments, so the class holds no state.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.impl;

import com.ai.secframe.client.OrgmodelClient;
import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.HttpConnectionClient;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MsgPoint2PointRouteImpl implements IMsgRoute {

    public MsgPoint2PointRouteImpl() {
    }

    /**
     * String.valueOf turns a missing entry into the text "null", which is why that text is
     * checked. On a miss the keys are sorted as strings and the one at oPID modulo key count is
     * used; e.g. keys "10","20","30" and oPID 7 give index 1, key "20".
     */
    public String getMsgGroup(HashMap CLASS_SERVER_MAPPING, String regionID,int oPID) throws Exception {
        String groupCode = String.valueOf(CLASS_SERVER_MAPPING.get(String.valueOf(oPID)));
        if (groupCode == null || groupCode.equals("null")) {
            int size = CLASS_SERVER_MAPPING.size();
            if (size > 0) {
                List group_list = new ArrayList();
                group_list.addAll(CLASS_SERVER_MAPPING.keySet());
                Collections.sort(group_list);
                int random = oPID %size;

                String mappingId = (String) group_list.get(random);
                groupCode = (String) CLASS_SERVER_MAPPING.get(mappingId);
            }
        }
        return groupCode;

    }

    /**
     * The index into msgGroup is oPID modulo its size, e.g. 11 over 4 servers gives 3.
     */
    public int getMsgServer(int oPID, List msgGroup) throws Exception {
        return oPID % msgGroup.size();
    }

    /**
     * Ignores the region and both mappings and indexes the full server list; a null or empty list
     * yields null.
     */
    public String getMsgServer(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception {
    	if (ALL_MSG_SERVERS_LIST == null || ALL_MSG_SERVERS_LIST.size() == 0)
			return null;
        int b = oPID % ALL_MSG_SERVERS_LIST.size();
        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS_LIST.get(b);
        return String.valueOf(msg_server.getSERVER_ID());
    }

    public String getMsgServerByRoute(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group) throws Exception {
        return null;
    }

    public Boolean recordSession() throws Exception {
        return false;
    }

    public String getMsgServer(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup, List ALL_MSG_SERVERS_LIST) throws Exception
	{
		if (ALL_MSG_SERVERS_LIST == null || ALL_MSG_SERVERS_LIST.size() == 0)
			return null;
		// floorMod keeps the index within 0..size-1 even for a negative ID, e.g. -5 over 4 servers
		// gives 3; the cast keeps only the low 32 bits of the long.
		int b = Math.floorMod((int) oPID, ALL_MSG_SERVERS_LIST.size());
		CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS_LIST.get(b);
		return String.valueOf(msg_server.getSERVER_ID());
	}

	/**
	 * Two-stage lookup: the group code is found as in getMsgGroup, then the server list for that
	 * code is read from allMsgGroup. With an empty mapping the code stays the text "null", and a
	 * missing or empty server list returns null.
	 */
	public String getMsgServerByRoute(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception
	{
		String groupCode = String.valueOf(regionGroupMapping.get(String.valueOf(oPID)));
		if (groupCode == null || groupCode.equals("null"))
		{
			int size = regionGroupMapping.size();
			if (size > 0)
			{
				List group_list = new ArrayList();
				group_list.addAll(regionGroupMapping.keySet());
				Collections.sort(group_list);
				int random = (int) (oPID % size);

				String mappingId = (String) group_list.get(random);
				groupCode = (String) regionGroupMapping.get(mappingId);
			}
		}
		List list = (List) allMsgGroup.get(groupCode);
		if (list == null || list.size() == 0)
			return null;
		// E.g. oPID 9 with 4 servers in the group picks index 1.
		int b = (int) (oPID % list.size());
		CfgMsgServer msg_server = (CfgMsgServer) list.get(b);
		return String.valueOf(msg_server.getSERVER_ID());
	}
	
    public HttpConnectionClient[] getMsgServerByRoute(String oPIDs, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
        return null;
    }

	/*
	 * 根据操作员ID或组ID批量获取jetty服务列表，isOpOrGroup为1表示操作员ID，为2表示组ID
	 */
	public String getMsgServerByRoute(String oPIDs, int isOpOrGroup,
			HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception {
		int len = oPIDs.lastIndexOf("$");
		
		String opIds = "";
		// Any isOpOrGroup other than 1 or 2 leaves opIds empty, so the result is an empty string.
		if(isOpOrGroup == 1){
			opIds = getDistinctIds(oPIDs);   //去掉重复的ID
		}else if(isOpOrGroup == 2){
			opIds = getOpIdsByGroupIds(oPIDs);   //根据组ID取得所有操作员ID
		}
		
		String jettyServers = getJettyServersByOpIds(opIds,regionGroupMapping,allMsgGroup);
	    
		return jettyServers;
	}
	
	/*
	 * 去掉重复的ID
	 */
	public String getDistinctIds(String ids){
		StringBuffer OrgIdsBuf = new StringBuffer();
		Set org_set = new HashSet();
		String[] org_ids;
		if(ids.contains(";")){
			org_ids = ids.split(";");
			for(String orgId : org_ids){
				org_set.add(orgId);
			}
		Iterator ite = org_set.iterator();
		//遍历org_set，组成返回值
		while(ite.hasNext()){
			String org_id = (String)ite.next();
	        OrgIdsBuf.append(org_id).append(";");
		}
		return OrgIdsBuf.toString();
	  }
		return ids;
	}
	
	/*
	 * 根据组ID得到其所包含的所有操作员ID
	 */
	public String getOpIdsByGroupIds(String groupIds) throws NumberFormatException, RemoteException, Exception{
		String opIds = "";
		Set opIdAndOpNames_set = new HashSet();
		String[][] opIdAndOpNames;
		if(groupIds.contains(";")){
			String[] groups_list = groupIds.split(";");
			for(String groupID : groups_list){
				opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupID), false);
				opIdAndOpNames_set.add(opIdAndOpNames);
			}
			opIds = getDistinctOpIds(opIdAndOpNames_set);
		}else{
			opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupIds) , false);
			opIdAndOpNames_set.add(opIdAndOpNames);
			opIds = getDistinctOpIds(opIdAndOpNames_set);
		}
		return opIds;
	}
	
	/*
	 * 从opIds_set中取出操作员ID不重复的
	 */
	public String getDistinctOpIds(Set opIdsAndOpNames_set){
		StringBuffer OpIdsBuf = new StringBuffer();
		Set OpIds_Set = new HashSet();
		String[][] opIdsAndOpNames;
		Iterator ite = opIdsAndOpNames_set.iterator();
		while(ite.hasNext()){
			opIdsAndOpNames = (String[][])ite.next();
			for(int i = 0; i < opIdsAndOpNames.length; i++){
				OpIds_Set.add(opIdsAndOpNames[i][0]);
			}
		}
		String[] servers = (String[])OpIds_Set.toArray(new String[0]);
		for (String serv : servers) {
	        OpIdsBuf.append(serv).append(";");
	      }
		return OpIdsBuf.toString();
	}
	
	/*
	 * 根据操作员ID得到其所在jetty
	 */
	public String getJettyServersByOpIds(String opIds,HashMap regionGroupMapping, HashMap allMsgGroup){
		StringBuffer jettyServers = new StringBuffer();
	    Set jetty_server_set = new HashSet();
	    String groupCode = "";
	    int size = regionGroupMapping.size();
	    List group_list = new ArrayList();
		group_list.addAll(regionGroupMapping.keySet());
		Collections.sort(group_list);
		String[] op_ids;
	    /*
	     * 根据操作员ID得到其所在jetty
	     */
	    if(opIds.contains(";")){
	    	op_ids = opIds.split(";");
	    	for(int i = 0; i < op_ids.length; i++){
	    		String server_id = getServerByOpId(op_ids[i],regionGroupMapping,allMsgGroup);
	    		// A null server ID is skipped.
	    		if(server_id != null) jetty_server_set.add(String.valueOf(server_id));    
	        }
	    }else if(opIds.length() > 0){
	    	String server_id = getServerByOpId(opIds,regionGroupMapping,allMsgGroup);
	    	if(server_id != null) jetty_server_set.add(String.valueOf(server_id));    
	    }
	    
	    String[] servers = (String[]) jetty_server_set.toArray(new String[0]);
	    // A single server comes back bare, several come back each followed by ";", and none gives
	    // an empty string.
	    if (servers.length == 1) {
	        jettyServers.append(servers[0]);
	      }
	      else {
	        for (String serv : servers) {
	          jettyServers.append(serv).append(";");
	        }
	      }
		return jettyServers.toString();
	}
	
	
	/*
	 * 通过操作员ID得到其所在jetty服务
	 */
	public String getServerByOpId(String opId,HashMap regionGroupMapping, HashMap allMsgGroup){
		String groupCode = "";
	    int size = regionGroupMapping.size();
	    List group_list = new ArrayList();
		group_list.addAll(regionGroupMapping.keySet());
		Collections.sort(group_list);
		// Same fallback as getMsgGroup but the ID arrives as text; Integer.parseInt throws on a
		// non-numeric or out-of-int-range ID.
		groupCode = String.valueOf(regionGroupMapping.get(opId));
	      if (groupCode == null || groupCode.equals("null")) {
	        if (size == 0)
	          return null;
	        int random = Integer.parseInt(opId) % size;

	        String mappingId = (String) group_list.get(random);
	        groupCode = (String) regionGroupMapping.get(mappingId);
	      }
	      List list = (List) allMsgGroup.get(groupCode);
	      //该组下没有消息服务器时返回null
	      if ((list == null) || (list.size() == 0)) {
	          return null;
	        }
	        // floorMod keeps the index non-negative, e.g. opId "7" over 3 servers gives 1.
	        int b = Math.floorMod((int) Long.parseLong(opId), list.size());
	        CfgMsgServer msg_server = (CfgMsgServer) list.get(b);
	      return String.valueOf(msg_server.getSERVER_ID());
	}

}
