/*
 * Loads every row of cfg_ws_client_domain_mapping in state 'U' into an array. Each element pairs
 * an appframe server name with an old domain and a gray domain. The query runs on a connection
 * from the current ServiceManager session's primary data source. The result set, statement and
 * connection are closed in finally.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces.IGrayscaleDAO;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class GrayscaleDAOImpl implements IGrayscaleDAO
{
    /* (non-Javadoc)
     * @see com.jalnovia.appframe.ext.exeframe.ws.query.impl.dao.interfaces.IGrayscaleDAO#getAll()
     */
    @Override
    public CfgWsClientDomainMapping[] getAll() throws Exception
    {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource()
                    .getPrimaryDataSource());
            stmt = conn.prepareStatement("select * from cfg_ws_client_domain_mapping where state ='U'");
            rs = stmt.executeQuery();
            // Only three columns are copied into each object; the table's other columns are not
            // read.
            while (rs.next())
            {
                CfgWsClientDomainMapping obj = new CfgWsClientDomainMapping();
                obj.setAppframeServerName(rs.getString("APPFRAME_SERVER_NAME"));
                obj.setGrayDomain(rs.getString("GRAY_DOMAIN"));
                obj.setOldDomain(rs.getString("OLD_DOMAIN"));
                list.add(obj);
            }
        }
        catch (Exception ex)
        {
            // The exception is rethrown unchanged, so the caller sees the original SQL or session
            // error.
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
        // Returns an empty array, not null, when no active rows exist.
        return (CfgWsClientDomainMapping[]) list.toArray(new CfgWsClientDomainMapping[0]);
    }

}
