/*
 * Reads messaging configuration from database tables on the primary data source and turns the rows
 * into CfgMsg, CfgMsgMapping, CfgMsgClient and CfgMsgServer objects, maps or arrays. Each JDBC
 * method gets its own connection from the current ServiceManager session and runs one prepared
 * query limited to rows whose state is 'U'. It then builds its result and closes the result set,
 * statement and connection in a finally block, so nothing is shared between calls. Mapping lookups
 * lay a per-code set over a DEFAULT set, server rows are grouped by SERVER_GROUP, and the route
 * class falls back to a fixed class name when none is configured. Connection sessions go through
 * BOCfgMsgConnSessionEngine instead of plain JDBC and are given a twelve-month validity window.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.common.DateTimeUtil;
import com.jalnovia.appframe.ext.exeframe.msg.query.dao.interfaces.IMsgQueryDAO;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsg;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgMapping;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionBean;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSessionEngine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Has no fields, so the result of each method depends only on its arguments and the current table
 * contents.
 */
public class MsgQueryDAOImpl implements IMsgQueryDAO
{

    public MsgQueryDAOImpl()
    {
    }

    /**
     * Returns the one active cfg_msg row for the code, or throws an Exception when zero rows or
     * more than one row match. A normal return is therefore never null.
     */
    public CfgMsg getMsgConfig(String code) throws Exception
    {
        CfgMsg objCfgMsg = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_msg where CFG_MSG_CODE = ? and state ='U'");
            stmt.setString(1, code);
            rs = stmt.executeQuery();
            // i counts the rows read. The check at the top of the loop fires on the second row,
            // before that row could overwrite the first.
            int i = 0;
            for(; rs.next(); i++)
            {
                if(i > 0)
                    throw new Exception("\u67E5\u8BE2\u51FA\u591A\u6761\u8BB0\u5F55:" + code);
                objCfgMsg = new CfgMsg();
                objCfgMsg.setCfgMsgCode(rs.getString("CFG_MSG_CODE"));
                objCfgMsg.setMsgGrp(rs.getString("MSG_GRP"));
                objCfgMsg.setMsgDesc(rs.getString("MSG_DESC"));
                objCfgMsg.setState(rs.getString("STATE"));
                objCfgMsg.setRemarks(rs.getString("REMARKS"));
            }
            // i stays 0 only when the query matched nothing. The message of this exception differs
            // from the duplicate-row one and includes the code.
            if(i == 0)
                throw new Exception("\u6839\u636eCFG_Msg_CODE:" + code + ",\u6ca1\u6709\u67e5\u8be2\u8bb0\u5f55");

        }
        catch(Exception ex)
        {
            // Rethrows the exception unchanged. The finally block below still runs and releases
            // the JDBC resources.
            throw ex;
        }
        finally
        {
            // Resources are closed in reverse order of opening. Each is null-checked because an
            // earlier step may have thrown before it was assigned.
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        return objCfgMsg;
    }

    /**
     * Keys and values are trimmed before they are stored. Example: DEFAULT holds a=1 and b=2 and
     * the code holds b=3, so the result is {a=1, b=3}.
     */
    public HashMap getMsgMapping(String code) throws Exception
    {
        // DEFAULT mappings first, then the code's own mappings override them
        HashMap map = new HashMap();
        CfgMsgMapping mapping[] = getCfgMsgMapping("DEFAULT");
        for(int i = 0; i < mapping.length; i++)
            map.put(mapping[i].getMappingName().trim(), mapping[i].getMappingValue().trim());

        // If code is "DEFAULT", the same rows are read twice and simply overwrite themselves,
        // giving the same map.
        mapping = getCfgMsgMapping(code);
        for(int i = 0; i < mapping.length; i++)
            map.put(mapping[i].getMappingName().trim(), mapping[i].getMappingValue().trim());

        return map;
    }

    /**
     * Returns an empty array when nothing matches. Rows come ordered by mapping_id, so when a name
     * repeats within one code, the row with the higher id wins in getMsgMapping's map.
     */
    private CfgMsgMapping[] getCfgMsgMapping(String code) throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_msg_mapping where CFG_MSG_CODE = ? and state ='U' order by mapping_id");
            stmt.setString(1, code);
            for(rs = stmt.executeQuery(); rs.next();)
            {
                CfgMsgMapping objCfgMsgMapping = new CfgMsgMapping();
                objCfgMsgMapping.setMappingId(rs.getLong("MAPPING_ID"));
                objCfgMsgMapping.setCfgMsgCode(rs.getString("CFG_MSG_CODE"));
                objCfgMsgMapping.setMappingName(rs.getString("MAPPING_NAME"));
                objCfgMsgMapping.setServerGroup(rs.getString("SERVER_GROUP"));
                // The value joins MAPPING_VALUE1, MAPPING_VALUE3 and MAPPING_VALUE4 in that order
                // and skips any part that is null, empty or whitespace-only. For example, "ab",
                // null and "cd" give "abcd", and all-blank parts give "", never null.
                StringBuffer sb = new StringBuffer();
                if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE1")))
                    sb.append(rs.getString("MAPPING_VALUE1"));
                if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE3")))
                    sb.append(rs.getString("MAPPING_VALUE3"));
                if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE4")))
                    sb.append(rs.getString("MAPPING_VALUE4"));
                objCfgMsgMapping.setMappingValue(sb.toString());
                objCfgMsgMapping.setState(rs.getString("STATE"));
                list.add(objCfgMsgMapping);
            }

        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        // Passing a zero-length typed array makes toArray return a CfgMsgMapping[] sized to the
        // list.
        return (CfgMsgMapping[])list.toArray(new CfgMsgMapping[0]);
    }

    /**
     * Always returns a non-null CfgMsgClient. When no row matches, its fields keep whatever
     * defaults CfgMsgClient starts with. RECORD_LOG is not read here, unlike in
     * getAllCfgMsgContral.
     */
    public CfgMsgClient getCfgMsgContral(String code) throws Exception
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        CfgMsgClient objCfgMsgContral = new CfgMsgClient();
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_msg_contral where CFG_MSG_CONTRAL_CODE = ? and state ='U' order by SERVER_ID");
            stmt.setString(1, code);
            rs = stmt.executeQuery();
            // Only the first row in SERVER_ID order is used, and any further matching rows are
            // ignored.
            if(rs.next())
            {
                objCfgMsgContral.setCFG_MSG_CONTRAL_CODE(rs.getString("CFG_MSG_CONTRAL_CODE"));
                objCfgMsgContral.setCHANNEL(rs.getString("CHANNEL"));
                objCfgMsgContral.setHTTP_CONNECTIONS(rs.getInt("HTTP_CONNECTIONS"));
                objCfgMsgContral.setHTTP_TIMEOUT(rs.getInt("HTTP_TIMEOUT"));
                objCfgMsgContral.setREMARKS(rs.getString("REMARKS"));
                objCfgMsgContral.setSTATE(rs.getString("STATE"));
                objCfgMsgContral.setURL_ADDRESS(rs.getString("URL_ADDRESS"));
            }

        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        return objCfgMsgContral;
    }

    /**
     * Returns every active row of cfg_msg_client, or an empty array. There is no ORDER BY, so the
     * array order is whatever the database returns.
     */
    public CfgMsgClient[] getAllCfgMsgContral() throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_msg_client where state ='U'");
            for(rs = stmt.executeQuery(); rs.next();)
            {
                CfgMsgClient objCfgMsgContral = new CfgMsgClient();
                objCfgMsgContral.setCFG_MSG_CONTRAL_CODE(rs.getString("CFG_MSG_CONTRAL_CODE"));
                objCfgMsgContral.setCHANNEL(rs.getString("CHANNEL"));
                objCfgMsgContral.setHTTP_CONNECTIONS(rs.getInt("HTTP_CONNECTIONS"));
                objCfgMsgContral.setHTTP_TIMEOUT(rs.getInt("HTTP_TIMEOUT"));
                objCfgMsgContral.setREMARKS(rs.getString("REMARKS"));
                objCfgMsgContral.setSTATE(rs.getString("STATE"));
                objCfgMsgContral.setURL_ADDRESS(rs.getString("URL_ADDRESS"));
                // RECORD_LOG becomes true only for the text "1". A null column or any other value
                // gives false, because equalsIgnoreCase returns false for null.
                objCfgMsgContral.setRECORD_LOG("1".equalsIgnoreCase(rs.getString("RECORD_LOG")));
                list.add(objCfgMsgContral);
            }

        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        return (CfgMsgClient[])list.toArray(new CfgMsgClient[0]);
    }

    /**
     * Builds a map from SERVER_GROUP to a List of CfgMsgServer. Within a group, servers appear in
     * the unspecified order the rows are returned.
     */
    public HashMap getAllCfgMsgServer() throws Exception
    {
        HashMap map = new HashMap();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from CFG_MSG_SERVER where state ='U'");
            for(rs = stmt.executeQuery(); rs.next();)
            {
                List list;
                // Reusing the group's existing list lets servers of the same group collect in one
                // list, for example two rows in group G give a single entry G with two servers.
                if(map.containsKey(rs.getString("SERVER_GROUP")))
                    list = (List)map.get(rs.getString("SERVER_GROUP"));
                else
                    list = new ArrayList();
                CfgMsgServer objCfgMsgServer = new CfgMsgServer();
                objCfgMsgServer.setSERVER_ID(rs.getLong("SERVER_ID"));
                objCfgMsgServer.setSERVER_CODE(rs.getString("SERVER_CODE"));
                objCfgMsgServer.setSERVER_NAME(rs.getString("SERVER_NAME"));
                objCfgMsgServer.setSERVER_GROUP(rs.getString("SERVER_GROUP"));
                objCfgMsgServer.setSERVER_HOST(rs.getString("SERVER_HOST"));
                objCfgMsgServer.setPORT(rs.getInt("PORT"));
                // REUSE_ADDRESS is true only when the column equals "TRUE" ignoring case; any
                // other text sets false.
                if(rs.getString("REUSE_ADDRESS").equalsIgnoreCase("TRUE"))
                    objCfgMsgServer.setREUSE_ADDRESS(true);
                else
                    objCfgMsgServer.setREUSE_ADDRESS(false);
                objCfgMsgServer.setACCEPTORS(rs.getInt("ACCEPTORS"));
                objCfgMsgServer.setMINTHREADS(rs.getInt("MINTHREADS"));
                objCfgMsgServer.setMAXTHEEADS(rs.getInt("MAXTHEEADS"));
                objCfgMsgServer.setCONTEXT_PATH(rs.getString("CONTEXT_PATH"));
                objCfgMsgServer.setCONTEXT_SESSION(rs.getInt("CONTEXT_SESSION"));
                objCfgMsgServer.setCOMET_PATH(rs.getString("COMET_PATH"));
                objCfgMsgServer.setCENTRAL_SERVLET(rs.getString("CENTRAL_SERVLET"));
                list.add(objCfgMsgServer);
                // The remove followed by put leaves the key pointing at the list that was just
                // appended to, which is the same list object when the group already existed.
                if(map.containsKey(rs.getString("SERVER_GROUP")))
                    map.remove(rs.getString("SERVER_GROUP"));
                map.put(rs.getString("SERVER_GROUP"), list);
            }

        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        return map;
    }

    /**
     * Maps REGION_ID to SERVER_GROUP for active rows. If a REGION_ID repeats, the row read last
     * wins.
     */
    public HashMap getClassGroupMap() throws Exception
    {
        HashMap map = new HashMap();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from CFG_MSG_REGION_GROUP where state ='U'");
            // The loop body is empty. The map.put sits in the update clause, so it runs after each
            // successful rs.next() while that row is current.
            for(rs = stmt.executeQuery(); rs.next(); map.put(rs.getString("REGION_ID"), rs.getString("SERVER_GROUP")));
        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        return map;
    }

    /**
     * Takes route_class from the first active cfg_msg_client_route row. There is no ORDER BY, so
     * with several active rows, which one is first is up to the database.
     */
    public String getRouteMsgServer() throws Exception
    {
        String route_class = "";
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            stmt = conn.prepareStatement("select route_class from cfg_msg_client_route where state ='U'");
            rs = stmt.executeQuery();
            if(rs.next())
                route_class = rs.getString("route_class");

        }
        catch(Exception ex)
        {
            throw ex;
        }
        finally
        {
            if(rs != null)
                rs.close();
            if(stmt != null)
                stmt.close();
            if(conn != null)
                conn.close();
        }
        // An absent row or an empty column value falls back to the built-in default route class
        // name. A null column value does not match "" and is returned as null.
        if("".equalsIgnoreCase(route_class))
            route_class = "com.jalnovia.appframe.ext.exeframe.msg.client.impl.DefaultMsgRouteImpl";
        return route_class;
    }

    /**
     * Any dates already on the bean are overwritten. The effect date is set to the engine's system
     * date and the expiry to twelve months after a second call to it; then the bean is saved.
     */
    public void saveConnSession(BOCfgMsgConnSessionBean bo) throws Exception
    {
        bo.setEffectDate(BOCfgMsgConnSessionEngine.getSysDate());
        bo.setExpireDate(DateTimeUtil.DateAddMonth(BOCfgMsgConnSessionEngine.getSysDate(), 12));
        BOCfgMsgConnSessionEngine.save(bo);
    }

    /**
     * The int opID is bound as a Long to the named parameter S_OP_ID. Only the first bean returned
     * is considered.
     */
    public BOCfgMsgConnSessionBean queryConnSession(int opID) throws Exception
    {
        String condition = "OP_ID = :S_OP_ID";
        Map map = new HashMap();
        map.put("S_OP_ID", new Long(opID));
        BOCfgMsgConnSessionBean beans[] = BOCfgMsgConnSessionEngine.getBeans(condition, map);
        // Returns null when no bean is found, and also when DateTimeUtil.biggerDate holds for the
        // current system date against the first bean's expiry date; otherwise that first bean is
        // returned.
        if(beans == null || beans.length == 0 || DateTimeUtil.biggerDate(BOCfgMsgConnSessionEngine.getSysDate(), beans[0].getExpireDate()))
            return null;
        else
            return beans[0];
    }
}
