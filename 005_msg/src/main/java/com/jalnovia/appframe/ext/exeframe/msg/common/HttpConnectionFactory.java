/*
 * Builds HttpConnectionClient objects that tell a message sender which message server, URL,
 * channel and Jetty HttpClient to use. A one-time init loads server groups, servers, client
 * settings and a class-to-server mapping from IMsgQuerySV into static maps and lists that the
 * routing methods read. Entry points such as getConnection and getDefaultConnection first run init
 * when the flag is unset. They then get a server ID from MsgRoute or from the op-ID modulo in
 * getServerByOpId, look it up among the loaded servers, and fill a connection from the client
 * settings stored under that server's code, falling back to DEFAULT. Point-to-point connections
 * get a per-operator channel, while multicast and org connections take the configured one;
 * connections that carry an HttpClient share one lazily built instance.
 */
package com.jalnovia.appframe.ext.exeframe.msg.common;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.secframe.client.OrgmodelClient;
import com.jalnovia.appframe.ext.exeframe.msg.client.route.MsgRoute;
import org.eclipse.jetty.client.HttpClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.HttpConnectionClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description: 负责获取客户端连接
 * </p>
 */
public class HttpConnectionFactory
{
    private static final Log log = LogFactory.getLog(HttpConnectionFactory.class);

    /**
     * 所有消息服务器组
     */
    private HashMap ALL_SERVER_GROUP = new HashMap();

    /**
     * 所有消息服务器
     */
    private static HashMap ALL_MSG_SERVERS = new HashMap();

    /**
     * 所有消息服务器List
     */
    private static List ALL_MSG_SERVERS_LIST = new ArrayList();

    /**
     * 所有消息服务器分组
     */
    private static HashMap All_MSG_GROUP = new HashMap();

    /**
     * 所有消息客户端
     */
    private static HashMap CFG_MSG_CLIENT = new HashMap();

    /**
     * 消息服务器分组映射表
     */
    private static HashMap CLASS_SERVER_MAPPING = new HashMap();

    /**
     * 消息服务器分组映射表List
     */
    private static List CLASS_SERVER_MAPPING_LIST = new ArrayList();

    /**
     * Built on first use by getMsgHttpClient; both that method and init are static synchronized,
     * so they lock the same class monitor.
     */
    private static HttpClient httpClient = null;

    /**
     * Read without the lock by the entry points; volatile makes the true written at the end of
     * init visible to them, and init re-checks it under the lock so that two racing callers load
     * only once.
     */
    private static volatile boolean isInit = false;

    /**
     * 初始化消息服务器及客户端配置
     */
    public static synchronized void init()
    {
        // The flag is set only after everything loads, so the guarded entry points call init again
        // if loading below throws.
        if (isInit)
        {
            return;
        }
        // A retry after a failed earlier attempt would otherwise append every server and key a
        // second time; the maps need no clearing because put replaces entries with equal keys.
        ALL_MSG_SERVERS_LIST.clear();
        CLASS_SERVER_MAPPING_LIST.clear();

        IMsgQuerySV objIMsgSV = (IMsgQuerySV) ServiceFactory.getService(IMsgQuerySV.class);

        try
        {
            // Each value is cast to a List of CfgMsgServer below, so the service must return a map
            // from group key to the servers in that group.
            All_MSG_GROUP = objIMsgSV.getAllCfgMsgServer();
            Iterator it = All_MSG_GROUP.entrySet().iterator();

            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry) it.next();
                Object serverID = entry.getKey();
                List serverList = (List) entry.getValue();

                for (int i = 0; i < serverList.size(); i++)
                {
                    CfgMsgServer msg_server = (CfgMsgServer) serverList.get(i);
                    // Keys are the decimal string of SERVER_ID, so every server ID that MsgRoute
                    // or getServerByOpId returns must be in that same form, or the later lookups
                    // find nothing.
                    ALL_MSG_SERVERS.put(String.valueOf(msg_server.getSERVER_ID()), msg_server);
                    ALL_MSG_SERVERS_LIST.add(msg_server);
                }
            }

            // 这里针对ALL_MSG_SERVERS_LIST进行排序
            ListSort sortList = new ListSort();
            // The order left here decides which server each list index means in getServerByOpId,
            // and the list is also passed to MsgRoute.routeMsgServer, so changing the sort changes
            // where operators are routed.
            sortList.sortList(ALL_MSG_SERVERS_LIST, "SERVER_ID", "desc");
        }
        catch (Exception e)
        {
            log.error("Get servers error!", e);
            // Any load failure is logged and rethrown unchecked, leaving isInit false so the next
            // entry point tries again.
            throw new RuntimeException("Get servers error!" + e);
        }

        try
        {
            CfgMsgClient cfg_msg_client[] = objIMsgSV.getAllCfgMsgContral();

            for (int i = 0; i < cfg_msg_client.length; i++)
            {
                // Settings are keyed by CFG_MSG_CONTRAL_CODE but looked up in getMsgClientCFG by
                // SERVER_CODE, so a server gets its own settings only when the two codes match.
                CFG_MSG_CLIENT.put(cfg_msg_client[i].getCFG_MSG_CONTRAL_CODE(),
                        cfg_msg_client[i]);
            }

            CLASS_SERVER_MAPPING = objIMsgSV.getClassGroupMap();
            // The key list is filled from the mapping just loaded and put in natural order; it was
            // emptied at the top of init.
            CLASS_SERVER_MAPPING_LIST.addAll(CLASS_SERVER_MAPPING.keySet());
            Collections.sort(CLASS_SERVER_MAPPING_LIST);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Init msgframe client error!" + e);
        }
        // Reached only when both loading blocks finished without throwing.
        isInit = true;
    }


    /**
     * 获取发送消息连接，支持规则路由方式。
     * 
     * @param regionID
     * @param oPID
     * @return
     * @throws Exception
     */
    public static HttpConnectionClient getConnection(String regionID, long oPID) throws Exception
    {
    	if(!isInit)
    		init();
        MsgRoute mr = new MsgRoute();

        // The long op ID is cast to int before routing, which keeps only its low 32 bits.
        String server_id = mr.getRouteMsgServer((int) oPID, regionID, CLASS_SERVER_MAPPING, All_MSG_GROUP);

        // A null or empty ID from the router means no server, and the caller gets null rather than
        // a connection.
        if ((server_id == null) || ("".equalsIgnoreCase(server_id))){
            return null;
        }
        // The routed ID must be one that init stored; an ID missing from the map leaves msg_server
        // null, and the next line then throws NullPointerException.
        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);

        HttpConnectionClient conn = new HttpConnectionClient();
        conn.setClientName(msg_server.getSERVER_CODE());
        // Every connection built this way carries the same shared HttpClient, whatever server it
        // points to.
        conn.setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
        conn.setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
        conn.setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
        conn.setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
        String ip = "";
        ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
        log.error("客户端连接ip"+ip);
        conn.setConnectionIP(ip);

        return conn;
    }

    /**
     * 获取发送消息连接，按发送方式区分点对点和多播。
     * 
     * @param OpIdsOrGroupIds
     *            以;分隔的工号串或组号串
     * @param isOpOrGroup
     *            1为工号，2为组号
     * @param distinctSendType
     *            发送方式：1为点对点，2为多播
     * @return HttpConnection[] 客户端连接数组
     */
    public static HttpConnectionClient[] getConnection(String OpIdsOrGroupIds, int isOpOrGroup,String distinctSendType) throws Exception
    {
    	if(!isInit)
    		init();
        // Stays null when distinctSendType is neither "1" (point-to-point) nor "2" (multicast).
        HttpConnectionClient[] conn = null;
        // 点对点
        if("1".equals(distinctSendType))
        	conn = getHttpConnectionsByP2P(OpIdsOrGroupIds,isOpOrGroup);
        else if("2".equals(distinctSendType))
        	//多播
        	conn = getHttpConnectionsByAir(OpIdsOrGroupIds,isOpOrGroup);
        
        return conn;
    }
   
    
    /**
     * 获取发送消息连接，支持规则路由方式。
     * @param OpIdsOrGroupIds 组号串或工号串
     * @param isOpOrGroup 是否工号：1是工号，2是组号
     * @return 返回连接数组
     */
    public static HttpConnectionClient[] getHttpConnectionsByP2P(String OpIdsOrGroupIds,int isOpOrGroup) throws Exception
    {
        HttpConnectionClient[] conn = null;
        // With isOpOrGroup other than 1 or 2 this stays empty, and getJettyServersByOpIds then
        // returns null.
        String opIds = "";
        //如通过工号进行点对点发送
        if (isOpOrGroup == 1 )
        {
            // Op IDs are only deduplicated here; a group string is first expanded into the op IDs
            // of its members.
            opIds = getDistinctIds(OpIdsOrGroupIds);           
        }
        //通过组得到所有的工号
        else if(isOpOrGroup==2 ){
        	opIds = getOpIdsByGroupIds(OpIdsOrGroupIds);      	
        }
        // No init call is made here, so the server maps must already be loaded, as
        // getConnection(String,int,String) ensures.
        conn = getJettyServersByOpIds(opIds,CLASS_SERVER_MAPPING, All_MSG_GROUP);
        
        return conn;
    }
    
    
    /**
     * 获取发送消息连接，支持规则路由方式。
     * @param OpIdsOrGroupIds 组号串或工号串
     * @param isOpOrGroup 是否工号：1是工号，2是组号
     * @return 返回连接数组
     */
    public static HttpConnectionClient[] getHttpConnectionsByAir(String OpIdsOrGroupIds,int isOpOrGroup) throws Exception
    {
       HttpConnectionClient[] conn = null;
       MsgRoute mr = new MsgRoute();
       
       // Drops one trailing separator, so "11;12;" becomes "11;12" before it is used as a routing
       // key.
       if (OpIdsOrGroupIds.endsWith(";")){
           OpIdsOrGroupIds = OpIdsOrGroupIds.substring(0, OpIdsOrGroupIds.lastIndexOf(";"));
       }
       String server_id = "";

       // The router receives op ID 0 and a key joining the IDs and their kind, such as "11;12$$2"
       // for two group IDs; a reply may name several servers separated by ";".
       server_id = mr.getRouteMsgServer(0L, OpIdsOrGroupIds +"$$"+isOpOrGroup, CLASS_SERVER_MAPPING, All_MSG_GROUP);
       if ((server_id == null) || ("".equalsIgnoreCase(server_id))){
           return null;
       }
       //包含多个服务器
       if(server_id.contains(";")){
           String[] server_ids = server_id.split(";");
           // A reply made only of separators, such as ";", splits into an empty array, so conn
           // stays null and null is returned.
           if(server_ids.length>0){
                conn = new HttpConnectionClient[server_ids.length];
                for(int i=0;i<server_ids.length;i++){
                    conn[i] = new HttpConnectionClient();
                    // One connection is built per listed server, each with the channel from that
                    // server's client settings.
                    CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_ids[i]);
                
                    conn[i].setClientName(msg_server.getSERVER_CODE());
                    conn[i].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
                    conn[i].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
                    conn[i].setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
                    conn[i].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
                    String ip = "";
                    ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
                    log.error("客户端连接ip"+ip);
                    conn[i].setConnectionIP(ip);
                }
           }
       }
       else{

           // A reply without ";" names a single server and yields a one-element array.
           conn = new HttpConnectionClient[1];
           conn[0] = new HttpConnectionClient();
           CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);

           conn[0].setClientName(msg_server.getSERVER_CODE());
           conn[0].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
           conn[0].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
           conn[0].setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
           conn[0].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
           
           String ip = "";
           ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
           log.error("客户端连接ip"+ip);
           conn[0].setConnectionIP(ip);
       }

       return conn;
    }
    
    
  
    /**
     * 通过组返回组下所有的工号
     * @param groupIds
     * @return
     * @throws NumberFormatException
     * @throws RemoteException
     * @throws Exception
     */
    public static String getOpIdsByGroupIds(String groupIds) throws NumberFormatException, RemoteException, Exception{
        String opIds = "";
        // Each element is the String[][] returned for one group; arrays hash by identity, so the
        // set keeps every group's result, and duplicate op IDs are removed later in
        // getDistinctOpIds.
        Set opIdAndOpNames_set = new HashSet();
        //组号串中包含;，组号进行拆分
        if(groupIds.contains(";")){    
            // Every piece must parse as a long; "1;;2" yields an empty middle piece, and
            // Long.parseLong then throws NumberFormatException, while a trailing ";" is dropped by
            // split.
            String[] groups_list = groupIds.split(";");
            for(String groupID:groups_list){
                String[][] opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupID), false);
                opIdAndOpNames_set.add(opIdAndOpNames);
            }
        }
        else{
            String[][] opIdAndOpNames = OrgmodelClient.getOperIdAndNamesByGroupId(Long.parseLong(groupIds), false);
            opIdAndOpNames_set.add(opIdAndOpNames);
        }
        // Returns op IDs joined with ";" and ending in ";", the form getJettyServersByOpIds
        // splits.
        opIds = getDistinctOpIds(opIdAndOpNames_set);
        return opIds;
    }
  
    
    /**
     * 返回工号
     * @param opIdsAndOpNames_set
     * @return 工号
     */
    public static String getDistinctOpIds(Set opIdsAndOpNames_set) {
        StringBuffer OpIdsBuf = new StringBuffer();
        
        // Only column 0 of each row, the op ID, is kept, and the set removes repeats across all
        // groups.
        Set OpIds_Set = new HashSet();
        
        Iterator ite = opIdsAndOpNames_set.iterator();
        
        
        while (ite.hasNext()) {
            String[][]  opIdsAndOpNames = (String[][]) ite.next();
            for(int i=0;i< opIdsAndOpNames.length;i++){
                OpIds_Set.add(opIdsAndOpNames[i][0]);
            }
        }
        
        // Order follows HashSet iteration, not input order; rows {"5",..}, {"5",..}, {"6",..} give
        // "5;6;" or "6;5;", and an empty input set gives "".
        String servers[] = (String[]) OpIds_Set.toArray(new String[0]);
        
        for(String serv : servers)
        {
            OpIdsBuf.append(serv).append(";");
        }
        return OpIdsBuf.toString();
    }
    
    public static String getDistinctIds(String ids) {
        StringBuffer OrgIdsBuf = new StringBuffer();
        Set org_set = new HashSet();
        // Only a string containing ";" is deduplicated and rebuilt with a trailing ";", so "3;3;4"
        // becomes "3;4;" in set order, while "3" is returned as it is.
        if(ids.contains(";")){
            String[] org_ids = ids.split(";");
            for(String orgId : org_ids){
                org_set.add(orgId);
            }
            Iterator ite = org_set.iterator();
            while(ite.hasNext()){
                String org_id = (String)ite.next();
                OrgIdsBuf.append(org_id).append(";");
            }
            return OrgIdsBuf.toString();
        }
        else
            return ids;
    }
    
    public static HttpConnectionClient[] getJettyServersByOpIds(String opIds,HashMap regionGroupMapping, HashMap allMsgGroup) {
        // A null or empty op ID string means nothing to send, so no connections are built.
        if(opIds == null || opIds.equals("")) return null;
        HttpConnectionClient[] conn = null;
        StringBuffer GroupCodeBuf = new StringBuffer();
        Set group_set = new HashSet();
        String groupCode = "";
        //返回的是组个数
        int groupCount = regionGroupMapping.size();
        List<String> group_list = new ArrayList<String>();
        group_list.addAll(regionGroupMapping.keySet());
        Collections.sort(group_list);

        //多个工号
        String channel = "/com/ai/appframe_";
        // A string without ";" is a single op ID and takes the one-element branch below.
        if (opIds.contains(";")){
            String[] op_ids = opIds.split(";");
            conn = new HttpConnectionClient[op_ids.length];
            //得到工号对应的服务器Id
            String server_id = "";
            for(int j=0;j<op_ids.length;j++){
                // The server comes only from the op ID and the loaded server list, by the modulo
                // rule in getServerByOpId.
                server_id = getServerByOpId(op_ids[j],regionGroupMapping,allMsgGroup); 
                if ((server_id == null) || ("".equalsIgnoreCase(server_id))){
                	// One op ID that cannot be routed makes the whole call return null, dropping
                	// the connections already built for earlier IDs.
                	return null;
                }
                CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);
                
                conn[j] = new HttpConnectionClient();
                conn[j].setClientName(msg_server.getSERVER_CODE());
                conn[j].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
                conn[j].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
                // Point-to-point channels append the op ID to the fixed prefix, so op "2001" gets
                // "/com/ai/appframe_2001".
                conn[j].setChannel(channel +op_ids[j]);
                conn[j].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
                String ip = "";
                ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
                log.error("客户端连接ip"+ip);
                conn[j].setConnectionIP(ip);
            }
        }
        //一个工号
        else{
        	// Same build as the loop above for the lone op ID, with its own channel.
        	conn = new HttpConnectionClient[1];
            //得到工号对应的服务器Id
            String server_id = getServerByOpId(opIds,regionGroupMapping,allMsgGroup);
            if ((server_id == null) || ("".equalsIgnoreCase(server_id))){
            	return null;
            }
            CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);
            conn[0] = new HttpConnectionClient();
            conn[0].setClientName(msg_server.getSERVER_CODE());
            conn[0].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
            conn[0].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
            conn[0].setChannel(channel + opIds);
            conn[0].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
            String ip = "";
            ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
            log.error("客户端连接ip"+ip);
            conn[0].setConnectionIP(ip);
        }
        
        return conn;
       
    }
    /**
     * 根据工号获取消息服务器
     * @param opId
     * @param regionGroupMapping
     * @param allMsgGroup
     * @return 服务器ID
     */
    public static String getServerByOpId(String opId,HashMap regionGroupMapping, HashMap allMsgGroup){
         
        // With no servers loaded there is nothing to pick, so null is returned and callers treat
        // that as no route.
        if ((ALL_MSG_SERVERS_LIST == null) || (ALL_MSG_SERVERS_LIST.size() == 0))
        { return null; }
        
        String sessionId = opId;
        
        String server_id = "";
        
        
        // 按工号对服务器个数取模选择服务器
        int randomServerIndex = Math.floorMod((int) Long.parseLong(sessionId), ALL_MSG_SERVERS_LIST.size());
        
        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS_LIST.get(randomServerIndex);
        
        server_id = String.valueOf(msg_server.getSERVER_ID());
        return server_id;
    }
    
    
    /**
     * 根据组织号获取到连接
     * @param orgIds
     * @return
     * @throws Exception 
     */
    public static HttpConnectionClient[] getConnectionByOrgIds(String orgIds) throws Exception{
    	if(!isInit)
    		init();
        MsgRoute mr = new MsgRoute();
        String server_id = "";
        HttpConnectionClient[] conn = null;
        // Routes with op ID 0 and the org ID string as the key; the reply may list several server
        // IDs separated by ";".
        server_id = mr.getRouteMsgServer(0,orgIds, CLASS_SERVER_MAPPING, All_MSG_GROUP);
        if ((server_id == null) || ("".equalsIgnoreCase(server_id))){
        	return null;
        }
        if(server_id.contains(";")){
            String[] server_ids = server_id.split(";");
            // Unlike getHttpConnectionsByAir there is no length check here, so a reply made only
            // of separators returns an empty array rather than null.
            conn = new HttpConnectionClient[server_ids.length];
            for(int i=0;i<server_ids.length;i++){
                CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_ids[i]);
                conn[i] = new HttpConnectionClient();
                conn[i].setClientName(msg_server.getSERVER_CODE());
                conn[i].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
                conn[i].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
                conn[i].setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
                conn[i].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
                String ip = "";
                ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
                log.error("客户端连接ip"+ip);
                conn[i].setConnectionIP(ip);
            }               
        }
        else{
            // A single server ID yields a one-element array built from that server's client
            // settings.
            CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);
            conn = new HttpConnectionClient[1];
            conn[0] = new HttpConnectionClient();
            conn[0].setClientName(msg_server.getSERVER_CODE());
            conn[0].setHttpClient(getMsgHttpClient(msg_server.getSERVER_CODE()));
            conn[0].setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
            conn[0].setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
            conn[0].setRecordLog(getMsgClientCFG(msg_server.getSERVER_CODE()).getRECORD_LOG());
            String ip = "";
            ip = StringUtils.substringBetween(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS(),"http://",":");
            log.error("客户端连接ip"+ip);
            conn[0].setConnectionIP(ip);
        }
        
        return conn;   
    }

    /**
     * 获取连接，支持规则路由方式。
     * 
     * @param orgId
     *            组织标识
     * @return
     * @throws Exception
     */
    public static HttpConnectionClient getDefaultConnectionByOrgId(String orgId) throws Exception
    {
    	if(!isInit)
    		init();
       
        MsgRoute mr = new MsgRoute();

        // The org ID must parse as an int, or NumberFormatException is thrown before any routing.
        String server_id = mr.routeMsgServer(Integer.parseInt(orgId), "", CLASS_SERVER_MAPPING, All_MSG_GROUP, ALL_MSG_SERVERS_LIST);

        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);

        // An unknown or null routed ID gives no server; this is logged and null is returned.
        if (msg_server == null)
        {
            log.error("未能连接消息服务器");
            return null;
        }
        log.error("组织：" + orgId + "连接至消息服务器：" + msg_server.getSERVER_CODE());
        HttpConnectionClient conn = new HttpConnectionClient();
        conn.setClientName(msg_server.getSERVER_CODE());

        // Only the name, URL and channel are filled here; no HttpClient, record-log setting or IP
        // is set on this connection.
        conn.setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
        conn.setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());

        return conn;
    }

    /**
     * 获取默认连接，基于Map的规则路由方法
     * 
     * @param opId
     *            工号
     * @param isPoint2Point
     *            是否为点对点
     * @return 返回连接对象
     * @exception Exception
     */
    public static HttpConnectionClient getDefaultConnection(long opId, boolean isPoint2Point) throws Exception
    {
    	if(!isInit)
    		init();
        // Point-to-point gives the operator's own channel; otherwise the configured channel is
        // used.
        if (isPoint2Point)
        {
            return getDefaultConnectionByP2P(opId);
        }
        else
        {
            return getDefaultConnectionByAir(opId);
        }
    }

    /**
     * 获取Http连接，基于Map的规则路由方法
     * 
     * @param opId
     *            工号
     * @return 返回连接对象
     * @exception Exception
     */
    public static HttpConnectionClient getDefaultConnectionByP2P(long opId) throws Exception
    {
        MsgRoute mr = new MsgRoute();

        // No init call is made here, so the maps must already be loaded, as
        // getDefaultConnection(long, boolean) ensures.
        String server_id = mr.routeMsgServer(opId, "", CLASS_SERVER_MAPPING, All_MSG_GROUP, ALL_MSG_SERVERS_LIST);

        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);
        String channel = "/com/ai/appframe_";
        
        if (msg_server == null)
        {
            log.error("未能连接消息服务器");
            return null;
        }
        log.error("操作员：" + opId + "连接至消息服务器：" + msg_server.getSERVER_CODE());
        HttpConnectionClient conn = new HttpConnectionClient();
        conn.setClientName(msg_server.getSERVER_CODE());

        conn.setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
        // The channel is the fixed prefix followed by the op ID, as in getJettyServersByOpIds.
        conn.setChannel(channel + opId);

        return conn;
    }

    /**
     * 获取多播方式的连接，使用客户端配置的频道
     * 
     * @param opId
     *            工号
     * @return 返回连接对象
     * @throws Exception
     */
    public static HttpConnectionClient getDefaultConnectionByAir(long opId) throws Exception
    {
    	if(!isInit)
    		init();
        MsgRoute mr = new MsgRoute();

        // Routing takes the op ID with an empty region and the ordered server list.
        String server_id = mr.routeMsgServer(opId, "", CLASS_SERVER_MAPPING, All_MSG_GROUP, ALL_MSG_SERVERS_LIST);

        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);

        if (msg_server == null)
        {
            log.error("未能连接消息服务器");
            return null;
        }
        log.error("操作员：" + opId + "连接至消息服务器：" + msg_server.getSERVER_CODE());
        HttpConnectionClient conn = new HttpConnectionClient();
        conn.setClientName(msg_server.getSERVER_CODE());

        conn.setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
        // Unlike the point-to-point variant, the channel is the one configured for the server's
        // code.
        conn.setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());

        return conn;
    }

    /**
     * 获取Http连接，基于Map的规则路由方法
     * 
     * @param regionID
     *            地市标识
     * @param oPID
     *            工号
     * @return 返回连接对象
     * @exception Exception
     */
    public static HttpConnectionClient getDefaultConnection(String regionID, int oPID) throws Exception
    {
    	if(!isInit)
    		init();
        MsgRoute mr = new MsgRoute();

        // Routing uses both the region and the op ID, together with the ordered server list.
        String server_id = mr.routeMsgServer(oPID, regionID, CLASS_SERVER_MAPPING, All_MSG_GROUP, ALL_MSG_SERVERS_LIST);

        CfgMsgServer msg_server = (CfgMsgServer) ALL_MSG_SERVERS.get(server_id);

        if (msg_server == null)
        {
            log.error("未能连接消息服务器");
            return null;
        }

        log.error("工号：" + oPID + "连接至消息服务器：" + msg_server.getSERVER_CODE());
        
        HttpConnectionClient conn = new HttpConnectionClient();
        conn.setClientName(msg_server.getSERVER_CODE());
        conn.setUrlAddress(getMsgClientCFG(msg_server.getSERVER_CODE()).getURL_ADDRESS());
        conn.setChannel(getMsgClientCFG(msg_server.getSERVER_CODE()).getCHANNEL());
        // When MsgRoute reports that sessions are enabled, the op ID and chosen server ID are
        // handed to it to save.
        if(mr.getConnSession()){
            mr.saveConnSession(oPID, (int)msg_server.getSERVER_ID());
        }
        return conn;
    }

    /**
     * 启动Http连接
     * 
     * @param httpClient
     *            http客户端
     * @throws Exception
     */
    public static void startHttpConnection(HttpClient httpClient) throws Exception
    {
        try
        {
            // Any failure to start is logged and rethrown as a RuntimeException whose message
            // includes the original exception text.
            httpClient.start();
        }
        catch (Exception e)
        {
            log.error("start http connection error!", e);
            throw new RuntimeException("start http connection error!" + e);
        }
    }

    /**
     * 关闭连接
     * 
     * @param httpClient
     *            http客户端
     * @throws Exception
     */
    public static void closeConnection(HttpClient httpClient) throws Exception
    {
        // A null client is skipped; otherwise the given client is stopped.
        if (httpClient != null)
        {
            httpClient.stop();
        }
        httpClient = null;
    }

    private static CfgMsgClient getMsgClientCFG(String code)
    {
        // Settings stored under the server code win; any other code gets the "DEFAULT" entry, and
        // with no such entry null is returned, so the caller's next getter throws
        // NullPointerException.
        if (CFG_MSG_CLIENT.containsKey(code))
        {
        	CfgMsgClient s = (CfgMsgClient) CFG_MSG_CLIENT.get(code);
            return (CfgMsgClient) CFG_MSG_CLIENT.get(code);
        }
        else
        {
            return (CfgMsgClient) CFG_MSG_CLIENT.get("DEFAULT");
        }
    }

    private static synchronized HttpClient getMsgHttpClient(String code)
    {
        // One HttpClient is shared by every connection. Its limits come from whichever server code
        // first reached here, or from DEFAULT when that code has no entry of its own.
        if (httpClient != null)
        {
            return httpClient;
        }
        else
        {
            httpClient = new HttpClient();

            // Connection limit and idle timeout come from the client settings of the code passed
            // in.
            CfgMsgClient cl = getMsgClientCFG(code);
            httpClient.setMaxConnectionsPerAddress(cl.getHTTP_CONNECTIONS());
            httpClient.setIdleTimeout(cl.getHTTP_TIMEOUT());
            httpClient.setConnectorType(2);

            // The new client is configured but not started; startHttpConnection calls start on a
            // client it is given.
            return httpClient;

        }
    }

    public static void main(String[] args) throws Exception
    {
       
        // Runs init and routes region "571" with op ID 2001 through the default path; the returned
        // connection is not used.
        getDefaultConnection("571",2001);
    }
}
