/*
 * Reads socket-server settings for a socket code from cfg_socket, cfg_socket_mapping,
 * cfg_socket_filter and cfg_socket_asyn, counting only rows whose state is 'U'. Each public method
 * gets its own connection from the session for the primary data source and runs a parameterised
 * query. getSocketConfig runs two queries through getSocketConfigMapping. Result set, statement
 * and connection are closed in a finally block, so calls need no order and share no state.
 * getSocketConfig lays the code's mapping rows over the DEFAULT code's rows and renders them
 * through XMLProperties as a string. The other methods return raw column values or a CfgSocketAsyn
 * built from the row.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.dao.interfaces.ISocketDAO;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;
import com.jalnovia.appframe.ext.exeframe.socket.util.XMLProperties;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SocketDAOImpl implements ISocketDAO {
    /**
     * Used only by getCfgSocketAsynByCode, at debug level, when it falls back to synchronous mode.
     */
    private static transient Log log = LogFactory.getLog(SocketDAOImpl.class);

    public SocketDAOImpl() {
    }

    /**
     * Merges settings: the DEFAULT rows form the base, and the code's rows plus "name" set to the
     * code replace entries with the same name. Example: DEFAULT has port=8000 and timeout=30, and
     * code X has port=9000, giving port=9000, timeout=30, name=X. HashMap key order decides the
     * order in which properties are set.
     */
    public String getSocketConfig(String code) throws Exception {
        HashMap mapping = this.getSocketConfigMapping(code);
        // Put after the fetch, so a mapping row named "name" is replaced by the code itself.
        mapping.put("name", code);
        HashMap defaultMapping = this.getSocketConfigMapping("DEFAULT");
        Set mappingSet = mapping.keySet();
        String item;
        // The loop's update clause copies each code entry into defaultMapping, overwriting any
        // DEFAULT value with the same key.
        for (Iterator iter = mappingSet.iterator(); iter.hasNext(); defaultMapping.put(item, mapping.get(item))) {
            item = (String) iter.next();
        }

        XMLProperties objXMLProperties = new XMLProperties("quickserver");
        Set set = defaultMapping.keySet();
        Iterator iter1 = set.iterator();

        while (iter1.hasNext()) {
            item = (String) iter1.next();
            objXMLProperties.setProperty(item, (String) defaultMapping.get(item));
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        objXMLProperties.output(out);
        out.flush();
        // new String(byte[]) decodes with the platform default charset.
        return new String(out.toByteArray());
    }

    /**
     * Returns MAPPING_NAME to MAPPING_VALUE for active rows; an unknown code gives an empty map.
     * Rows come in ascending mapping_id, so when two rows share a name the one with the higher id
     * wins.
     */
    private HashMap getSocketConfigMapping(String code) throws Exception {
        HashMap map = new HashMap();
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement("select * from cfg_socket_mapping where CFG_SOCKET_CODE = ? and state =\'U\' order by mapping_id asc");
            ptmt.setString(1, code);

            for (rs = ptmt.executeQuery(); rs.next(); map.put(rs.getString("MAPPING_NAME"), rs.getString("MAPPING_VALUE"))) {
                ;
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ptmt != null) {
                ptmt.close();
            }

            if (conn != null) {
                conn.close();
            }

        }

        return map;
    }

    /**
     * Returns SOCKET_BUSINESS_CLASS of the active cfg_socket row, or null when there is none; with
     * several rows the last one read wins, since the loop overwrites rtn.
     */
    public String getBusinessClass(String code) throws Exception {
        String rtn = null;
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement("select * from cfg_socket where CFG_SOCKET_CODE = ? and state =\'U\'");
            ptmt.setString(1, code);

            for (rs = ptmt.executeQuery(); rs.next(); rtn = rs.getString("SOCKET_BUSINESS_CLASS")) {
                ;
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ptmt != null) {
                ptmt.close();
            }

            if (conn != null) {
                conn.close();
            }

        }

        return rtn;
    }

    /**
     * Lists FILTER_CLASS of every active filter row in result-set order; no match gives an empty
     * array, not null.
     */
    public String[] getFilterClass(String code) throws Exception {
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement("select * from cfg_socket_filter where CFG_SOCKET_CODE = ? and state =\'U\'");
            ptmt.setString(1, code);

            for (rs = ptmt.executeQuery(); rs.next(); list.add(rs.getString("FILTER_CLASS"))) {
                ;
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ptmt != null) {
                ptmt.close();
            }

            if (conn != null) {
                conn.close();
            }

        }

        return (String[]) ((String[]) list.toArray(new String[0]));
    }

    /**
     * Returns [bind-address, port] from the code's active mapping rows, with names compared
     * ignoring case. The result is null when no row matches. An element stays null if its name is
     * absent, and a repeated name keeps the last row read.
     */
    public String[] getSocketParam(String code) throws Exception {
        String[] param = null;
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement("select * from cfg_socket_mapping where CFG_SOCKET_CODE = ? and state =\'U\'");
            ptmt.setString(1, code);

            for (rs = ptmt.executeQuery(); rs.next(); ) {
                // The array is created only on the first row, which is what lets zero rows return
                // null.
                if (param == null) {
                    param = new String[2];
                }

                String mappingName = rs.getString("MAPPING_NAME");
                String mappingValue = rs.getString("MAPPING_VALUE");
                if (mappingName.equalsIgnoreCase("bind-address")) {
                    param[0] = mappingValue;
                }

                if (mappingName.equalsIgnoreCase("port")) {
                    param[1] = mappingValue;
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ptmt != null) {
                ptmt.close();
            }

            if (conn != null) {
                conn.close();
            }

        }

        return param;
    }

    /**
     * Builds the asynchronous settings for the code. Exactly one active row gives a filled object.
     * Zero rows give a synchronous object whose numeric fields stay 0. A second row throws with
     * the code in the message, and finally still closes the resources.
     */
    public CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception {
        CfgSocketAsyn objCfgSocketAsyn = null;
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement("select * from cfg_socket_asyn where CFG_SOCKET_CODE = ? and state =\'U\'");
            ptmt.setString(1, code);
            rs = ptmt.executeQuery();
            int i = 0;
            while (rs.next()) {
                // i counts rows already processed, so the check fires when the second row is
                // reached.
                if (i > 0) {
                    throw new Exception("查询出多条记录:" + code);
                }
                objCfgSocketAsyn = new CfgSocketAsyn();
                String strAsyn = rs.getString("IS_ASYN");
                // Only "Y" in any case turns asynchronous mode on; null, blank or any other value
                // means synchronous.
                if (StringUtils.isBlank(strAsyn) || !strAsyn.equalsIgnoreCase("Y")) {
                    objCfgSocketAsyn.setAsyn(false);
                } else {
                    objCfgSocketAsyn.setAsyn(true);
                }
                // JDBC getLong returns 0 for SQL NULL, so an empty column yields 0.
                objCfgSocketAsyn.setWorkThreadMin(rs.getLong("WORK_THREAD_MIN"));
                objCfgSocketAsyn.setWorkThreadMax(rs.getLong("WORK_THREAD_MAX"));
                objCfgSocketAsyn.setWorkBufferSize(rs.getLong("WORK_BUFFER_SIZE"));
                // The table stores seconds and the object holds milliseconds: 60 becomes 60000.
                objCfgSocketAsyn.setWorkKeepAliveTime(rs.getLong("WORK_KEEP_ALIVE_TIME") * 1000);
                objCfgSocketAsyn.setSendThreadMin(rs.getLong("SEND_THREAD_MIN"));
                objCfgSocketAsyn.setSendThreadMax(rs.getLong("SEND_THREAD_MAX"));
                objCfgSocketAsyn.setSendBufferSize(rs.getLong("SEND_BUFFER_SIZE"));
                objCfgSocketAsyn.setSendKeepAliveTime(rs.getLong("SEND_KEEP_ALIVE_TIME") * 1000);
                objCfgSocketAsyn.setOverloadProtectPercent(rs.getLong("OVERLOAD_PROTECT_PERCENT"));
                i++;
            }
            if (i == 0) {
                if (log.isDebugEnabled()) {
                    log.debug("CFG_SOCKET_CODE:" + code + ",采用同步方式");
                }
                objCfgSocketAsyn = new CfgSocketAsyn();
                objCfgSocketAsyn.setAsyn(false);
            }

        } catch (Exception exp) {
            throw exp;
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ptmt != null) {
                ptmt.close();
            }

            if (conn != null) {
                conn.close();
            }

        }
        return objCfgSocketAsyn;
    }
}
