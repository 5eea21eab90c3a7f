/*
 * Picks a message server for a client and records which server an operator is using. Each public
 * routing method gets the IMsgQuerySV service, reads a routing class name from it, loads and
 * instantiates that class by reflection as an IMsgRoute, and hands the call to it. Nothing is
 * cached, so every call repeats the lookup and builds a new instance. saveConnSession skips the
 * routing class and inserts or updates a session row through the query service.
 */
package com.jalnovia.appframe.ext.exeframe.msg.client.route;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.client.interfaces.IMsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionBean;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.util.HashMap;
import java.util.List;

public class MsgRoute {
    public final static String DEFAULT_ROUTE_CLASS = "com.jalnovia.appframe.ext.exeframe.msg.client.impl.DefaultMsgRouteImpl";
    /**
     * 通过客户端路有获取服务器端
     * @param ALL_MSG_SERVERS_LIST 缓存
     * @throws Exception
     */
    public String routeMsgServer(int oPID,String regionId,HashMap region_group_mapping,HashMap all_msg_group,List ALL_MSG_SERVERS_LIST) throws Exception {
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        // The class name is read on every call, so a changed setting is used from the next call. A
        // null name fails with NullPointerException at trim.
        String route_class = objIMsgSV.getRouteMsgServer();
        // trim removes stray whitespace from the stored name. An unknown name throws
        // ClassNotFoundException.
        Class routeClass = Class.forName(route_class.trim());
        // newInstance needs an accessible no-argument constructor, and the cast throws
        // ClassCastException if the class does not implement IMsgRoute.
        IMsgRoute msgroute = (IMsgRoute)routeClass.newInstance();
        // This variant passes the server list to getMsgServer. getRouteMsgServer calls
        // getMsgServerByRoute without the list.
        return msgroute.getMsgServer(oPID,regionId,region_group_mapping,all_msg_group,ALL_MSG_SERVERS_LIST);
    }

    /**
     * 通过客户端路有获取服务器端
     * @param ALL_MSG_SERVERS_LIST 缓存
     * @throws Exception
     */
    public String routeMsgServer(long oPID,String regionId,HashMap region_group_mapping,HashMap all_msg_group,List ALL_MSG_SERVERS_LIST) throws Exception {
        // Same steps as the int overload, with a long operator id.
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        String route_class = objIMsgSV.getRouteMsgServer();
        Class routeClass = Class.forName(route_class.trim());
        IMsgRoute msgroute = (IMsgRoute)routeClass.newInstance();
        return msgroute.getMsgServer(oPID,regionId,region_group_mapping,all_msg_group,ALL_MSG_SERVERS_LIST);
    }
    
    /**
	 * 通过客户端路有获取服务器端
	 * @returns msgServer 服务器端标示
	 * @throws Exception
	 */
    public String getRouteMsgServer(int oPID,String regionId,HashMap region_group_mapping,HashMap all_msg_group) throws Exception {
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        String route_class = objIMsgSV.getRouteMsgServer();
        Class routeClass = Class.forName(route_class.trim());
        IMsgRoute msgroute = (IMsgRoute)routeClass.newInstance();
        return msgroute.getMsgServerByRoute(oPID,regionId,region_group_mapping,all_msg_group);
    }
    
  /**
	 * 通过客户端路有获取服务器端
	 * @returns msgServer 服务器端标示
	 * @throws Exception
	 */
    public String getRouteMsgServer(long oPID,String regionId,HashMap region_group_mapping,HashMap all_msg_group) throws Exception {
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        String route_class = objIMsgSV.getRouteMsgServer();
        Class routeClass = Class.forName(route_class.trim());
        IMsgRoute msgroute = (IMsgRoute)routeClass.newInstance();
        return msgroute.getMsgServerByRoute(oPID,regionId,region_group_mapping,all_msg_group);
    }
    
    /**
	 * 判断是否需要记录session
	 * @returns 是否记录标志
	 * @throws Exception
	 */
    public Boolean getConnSession() throws Exception {
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        String route_class = objIMsgSV.getRouteMsgServer();
        Class routeClass = Class.forName(route_class.trim());
        IMsgRoute msgroute = (IMsgRoute)routeClass.newInstance();
        // The loaded routing class alone decides whether sessions are recorded.
        return msgroute.recordSession();

    }
    
    /**
	 * 存储session
	 * @throws Exception
	 */
    public void saveConnSession(int opID, int serverID) throws Exception {
    	
        IMsgQuerySV objIMsgSV = (IMsgQuerySV)ServiceFactory.getService(IMsgQuerySV.class);
        // Looks up an existing session by operator id. A null result means none exists yet.
        BOCfgMsgConnSessionBean obj = objIMsgSV.queryConnSession(opID);
        if(obj==null){
              // A new bean is filled with the operator id, server id and state "U" and then saved.
              BOCfgMsgConnSessionBean bo=new BOCfgMsgConnSessionBean();
              bo.setOpId(opID);
              bo.setServerId(serverID);
              bo.setState("U");
              objIMsgSV.saveConnSession(bo);          	
        }else{
        	  // The existing bean keeps its other fields. Only the server id and state change
        	  // before it is saved.
        	  obj.setServerId(serverID);
        	  obj.setState("U");
        	  objIMsgSV.saveConnSession(obj);
        }
    	
    }
}
