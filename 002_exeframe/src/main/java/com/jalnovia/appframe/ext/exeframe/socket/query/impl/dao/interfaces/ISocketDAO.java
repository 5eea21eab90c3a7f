/*
 * Read contract for socket configuration looked up by socket code, implemented by SocketDAOImpl
 * against the cfg_socket tables; each method may throw any Exception from its query.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

public interface ISocketDAO {
    String getSocketConfig(String code) throws Exception;

    String getBusinessClass(String code) throws Exception;

    String[] getFilterClass(String code) throws Exception;

    String[] getSocketParam(String code) throws Exception;

    CfgSocketAsyn getCfgSocketAsynByCode(String code) throws Exception;
}
