/*
 * Routes by region and by recorded connection sessions instead of ID arithmetic: the group comes
 * from the region key, a server is drawn at random from the full list, and an existing route is
 * read back from the stored session for the operator. recordSession returns true, where the
 * point-to-point router returns false; the long-ID overloads return null.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionBean;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.util.HashMap;
import java.util.List;

public class MsgSessionRouteImpl implements IMsgRoute {

    public MsgSessionRouteImpl() {
    }

    public String getMsgGroup(HashMap CLASS_SERVER_MAPPING, String regionID,int oPID) throws Exception {
       // Looks up the region, not the operator; a missing region yields the text "null".
       String groupCode = String.valueOf(CLASS_SERVER_MAPPING.get(regionID));
        return groupCode;

    }

    public int getMsgServer(int oPID, List msgGroup) throws Exception {
        return oPID % msgGroup.size();
    }

    public String getMsgServer(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception {
	int serverCount =  ALL_MSG_SERVERS_LIST.size();
	// Math.random() is below 1, so the index stays within 0..serverCount-1; repeated calls for one
	// operator can pick different servers.
	int b = (int)(Math.random()*serverCount);
	CfgMsgServer cs = (CfgMsgServer)ALL_MSG_SERVERS_LIST.get(b);
	return String.valueOf(cs.getSERVER_ID());
	}

    public String getMsgServerByRoute(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group) throws Exception {
    	// The session record is fetched through the service factory; no stored session for the
    	// operator means null.
    	IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
		BOCfgMsgConnSessionBean obj = objIMsgSV.queryConnSession(oPID);
		if (obj == null) {
			return null;
		}
		return String.valueOf(obj.getServerId());
    }

    public Boolean recordSession() throws Exception {
        return true;
    }

	public String getMsgServerByRoute(String regionId, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception
	{
		return null;
	}

	public String getMsgServer(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup, List ALL_MSG_SERVERS_LIST) throws Exception
	{
		return null;
	}

	public String getMsgServerByRoute(long oPID, String regionId, HashMap regionGroupMapping, HashMap allMsgGroup) throws Exception
	{
		return null;
	}
}
