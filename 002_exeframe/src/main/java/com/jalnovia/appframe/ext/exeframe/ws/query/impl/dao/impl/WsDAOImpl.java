/*
 * Reads web service configuration from cfg_ws, cfg_ws_mapping, cfg_ws_client and
 * cfg_ws_client_method, keeping only rows in state 'U'. Each query opens its own connection from
 * the ServiceManager session's primary data source, and closes the result set, statement and
 * connection in finally. getWsConfig requires exactly one row for a code. getWsMapping lays a
 * service's own mappings over those stored under the code DEFAULT. The two getAll methods return
 * every active client and every active client method.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces.IWsDAO;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsMapping;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WsDAOImpl implements IWsDAO
{
    /**
     * Returns the one active cfg_ws row for the code. It throws instead of returning null when
     * there are no rows, and also when there is more than one.
     */
    public CfgWs getWsConfig(String code) throws Exception
    {
        CfgWs objCfgWs = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource()
                    .getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_ws where CFG_WS_CODE = ? and state ='U'");
            stmt.setString(1, code);
            rs = stmt.executeQuery();
            // i counts the rows seen. On a second row the exception is thrown before that row's
            // fields are read, so a code with two active rows always fails.
            int i = 0;
            while (rs.next())
            {
                if (i > 0)
                {
                    throw new Exception("查询出多条记录:" + code);
                }
                else
                {
                    objCfgWs = new CfgWs();
                    objCfgWs.setCfgWsCode(rs.getString("CFG_WS_CODE"));
                    objCfgWs.setWsGrp(rs.getString("WS_GRP"));
                    objCfgWs.setWsDesc(rs.getString("WS_DESC"));
                    objCfgWs.setState(rs.getString("STATE"));
                    objCfgWs.setRemarks(rs.getString("REMARKS"));
                }
                i++;
            }
            // The zero-row case is turned into an exception, so a successful call never returns a
            // null CfgWs.
            if (i == 0)
            {
                throw new Exception("根据CFG_WS_CODE:" + code + ",没有查询记录");
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        }
        return objCfgWs;

    }

    /**
     * Runs two queries, the first for DEFAULT and the second for the given code. Because
     * HashMap.put replaces existing keys, a service entry overrides a default entry with the same
     * trimmed name. For example, DEFAULT timeout=30 and service timeout=60 gives timeout=60.
     */
    public HashMap getWsMapping(String code) throws Exception
    {

        HashMap map = new HashMap();

        // 获取默认配置
        CfgWsMapping[] defaultMapping = this.getCfgWsMapping("DEFAULT");
        for (int i = 0; i < defaultMapping.length; i++)
        {
            // Keys and values are trimmed, so names differing only by surrounding spaces collapse
            // into one entry.
            map.put(defaultMapping[i].getMappingName().trim(), defaultMapping[i].getMappingValue().trim());
        }

        // 获取本服务独特配置
        CfgWsMapping[] codeMapping = this.getCfgWsMapping(code);
        for (int i = 0; i < codeMapping.length; i++)
        {
            map.put(codeMapping[i].getMappingName().trim(), codeMapping[i].getMappingValue().trim());
        }

        return map;
    }

    /**
     * 获取接口配置表的配置信息
     */
    private CfgWsMapping[] getCfgWsMapping(String code) throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource()
                    .getPrimaryDataSource());
            stmt = conn
                    .prepareStatement("select * from cfg_ws_mapping where CFG_WS_CODE = ? and state ='U' order by mapping_id");
            stmt.setString(1, code);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                CfgWsMapping objCfgWsMapping = new CfgWsMapping();
                objCfgWsMapping.setMappingId(rs.getLong("MAPPING_ID"));
                objCfgWsMapping.setCfgWsCode(rs.getString("CFG_WS_CODE"));
                objCfgWsMapping.setMappingName(rs.getString("MAPPING_NAME"));
                StringBuffer sb = new StringBuffer();
                // Non-blank pieces keep their inner and edge spaces here; only the joined result
                // is trimmed later, in getWsMapping.
                if (!StringUtils.isBlank(rs.getString("MAPPING_VALUE1")))
                    sb.append(rs.getString("MAPPING_VALUE1"));
                if (!StringUtils.isBlank(rs.getString("MAPPING_VALUE2")))
                    sb.append(rs.getString("MAPPING_VALUE2"));
                if (!StringUtils.isBlank(rs.getString("MAPPING_VALUE3")))
                    sb.append(rs.getString("MAPPING_VALUE3"));
                if (!StringUtils.isBlank(rs.getString("MAPPING_VALUE4")))
                    sb.append(rs.getString("MAPPING_VALUE4"));
                objCfgWsMapping.setMappingValue(sb.toString());
                objCfgWsMapping.setState(rs.getString("STATE"));
                list.add(objCfgWsMapping);
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        }
        return (CfgWsMapping[]) ((CfgWsMapping[]) list.toArray(new CfgWsMapping[0]));
    }

    /**
     * Returns every active client with only its code and URL address filled in; the result is
     * empty, not null, when there are none.
     */
    public CfgWsClient[] getAllCfgWsClient() throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource()
                    .getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_ws_client where state ='U'");
            rs = stmt.executeQuery();
            while (rs.next())
            {
                CfgWsClient objCfgWsClient = new CfgWsClient();
                objCfgWsClient.setCfgWsClientCode(rs.getString("CFG_WS_CLIENT_CODE"));
                objCfgWsClient.setUrlAddress(rs.getString("URL_ADDRESS"));
                list.add(objCfgWsClient);
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        }
        return (CfgWsClient[]) ((CfgWsClient[]) list.toArray(new CfgWsClient[0]));
    }

    /**
     * Returns every active client method across all clients. The client code on each element tells
     * which client it belongs to.
     */
    public CfgWsClientMethod[] getAllCfgWsClientMethod() throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource()
                    .getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_ws_client_method where state ='U'");
            rs = stmt.executeQuery();
            while (rs.next())
            {
                CfgWsClientMethod objCfgWsClientMethod = new CfgWsClientMethod();
                objCfgWsClientMethod.setMethodName(rs.getString("METHOD_NAME"));
                objCfgWsClientMethod.setCfgWsClientCode(rs.getString("CFG_WS_CLIENT_CODE"));
                objCfgWsClientMethod.setMethodParameter(rs.getString("METHOD_PARAMETER"));
                objCfgWsClientMethod.setMethodReturnType(rs.getString("METHOD_RETURN_TYPE"));
                // ResultSet.getLong yields 0 when TIMEOUT_SECONDS is SQL NULL, so a missing
                // timeout reads as 0.
                objCfgWsClientMethod.setTimeoutSeconds(rs.getLong("TIMEOUT_SECONDS"));
                objCfgWsClientMethod.setRegisterTypeMapping(rs.getString("REGISTER_TYPE_MAPPING"));
                objCfgWsClientMethod.setOperationStyle(rs.getString("OPERATION_STYLE"));
                objCfgWsClientMethod.setOperationUse(rs.getString("OPERATION_USE"));
                list.add(objCfgWsClientMethod);
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
        finally
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        }
        return (CfgWsClientMethod[]) ((CfgWsClientMethod[]) list.toArray(new CfgWsClientMethod[0]));
    }

}
