/*
 * Contract for choosing a message group and server for an operator, implemented by the
 * ID-arithmetic and session routers above.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.interfaces;

import java.util.HashMap;
import java.util.List;

public interface IMsgRoute
{
	public String getMsgGroup(  HashMap CLASS_SERVER_MAPPING, String regionID,int oPID) throws Exception;
	public int getMsgServer(int oPID ,List msgGroup)throws Exception;
	public String getMsgServer(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception;
	public String getMsgServerByRoute(int oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group) throws Exception;
	/**
	 * Answers true in the session router and false in the point-to-point router.
	 */
	public Boolean recordSession()throws Exception;
	
	public String getMsgServer(long oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group, List ALL_MSG_SERVERS_LIST) throws Exception;
	public String getMsgServerByRoute(long oPID, String regionId, HashMap region_group_mapping, HashMap all_msg_group) throws Exception;
	
}
