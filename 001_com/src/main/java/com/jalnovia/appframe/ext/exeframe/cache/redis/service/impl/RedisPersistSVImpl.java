/*
 * Thin service over IRedisPersistDAO: save, list and listAll each fetch the DAO from
 * ServiceFactory and forward the argument and result. The main method lists every record for the
 * month given as the first command-line argument and prints each record's interface name.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.IRedisPersistDAO;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.IRedisPersistSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;

import java.rmi.RemoteException;

public class RedisPersistSVImpl implements IRedisPersistSV {

    public void save(CFG_REDIS_PERSISTBean bean) throws Exception, RemoteException {
        IRedisPersistDAO dao = (IRedisPersistDAO)ServiceFactory.getService(IRedisPersistDAO.class);
        dao.save(bean);
    }
    
    public CFG_REDIS_PERSISTBean[] list(String key) throws Exception, RemoteException {
        IRedisPersistDAO dao = (IRedisPersistDAO)ServiceFactory.getService(IRedisPersistDAO.class);
        return dao.list(key);
    }
    
    @Override
    public CFG_REDIS_PERSISTBean[] listAll(String month) throws Exception, RemoteException {
        IRedisPersistDAO dao = (IRedisPersistDAO)ServiceFactory.getService(IRedisPersistDAO.class);
        return dao.listAll(month);
    }
    
    public static void main(String args[]) throws Exception{
        IRedisPersistSV sv = (IRedisPersistSV)ServiceFactory.getService(IRedisPersistSV.class);
        // At least one command-line argument is required. With none, args[0] throws
        // ArrayIndexOutOfBoundsException.
        CFG_REDIS_PERSISTBean[] beans = sv.listAll(args[0]); // the month, yyyyMM
        for(CFG_REDIS_PERSISTBean b : beans){
            System.out.println(b.getInterfaceName());
        }
    }

}
