/*
 * Command-line entry that starts an HTTP server for a single http code. main requires exactly one
 * argument, then loads the cfg_http record and its mapping through IHttpSV. It throws if either is
 * missing or the mapping is empty. It then runs the appframe Startup, hands the mapping to
 * JettyServer, and prints the bound host, port and each servlet mapping. The private helpers read
 * those values back from the same mapping.
 */
package com.jalnovia.appframe.ext.exeframe.http;

import com.ai.appframe2.complex.Startup;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttp;
import com.jalnovia.appframe.ext.exeframe.http.query.service.interfaces.IHttpSV;
import com.jalnovia.appframe.ext.exeframe.http.server.JettyServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HttpFrameWork
{

    public static void main(String[] args) throws Exception
    {

        /**
         * <p/>
         * 进行参数解析
         */
        if ((args == null) || (args.length != 1))
        {
            System.out.println("http 框架必须传入1个参数[ http编码 ]");
            // Exiting here keeps args[0] below from being read when the argument count is wrong.
            System.exit(-1);
        }
        String httpCode = args[0].trim();

        /**
         * <p/>
         * 根据http编码，得到cfg_http cfg_http_mapping
         */
        IHttpSV objIHttpSV = (IHttpSV) ServiceFactory.getService(IHttpSV.class);
        // The record is only checked for presence; the mapping alone configures the server.
        CfgHttp objCfgHttp = objIHttpSV.getHttpConfig(httpCode);
        if (objCfgHttp == null)
        {
            throw new Exception("根据http编码:" + httpCode + ",无法获得对应的cfg_http记录");
        }
        HashMap objCfgHttpMapping = objIHttpSV.getHttpMapping(httpCode);
        if (objCfgHttpMapping == null)
        {
            throw new Exception("根据http编码:" + httpCode + ",无法获得对应的cfg_http_mapping记录");
        }
        if (objCfgHttpMapping.size() < 1)
        {
            throw new Exception("根据http编码:" + httpCode + ",获得对应的cfg_http_mapping记录小于一条");
        }

        /**
         * <p/>
         * 初始化 启动http服务器
         */
        Startup.startup();
        // The mapping goes to Jetty unchanged, so the keys printed below are exactly the ones the
        // server was given.
        JettyServer.startServer(httpCode, objCfgHttpMapping);
        System.out.println("http服务器启动完成,编码:" + httpCode);
        System.out.println("绑定主机:" + getHost(objCfgHttpMapping) + ",端口:" + getPort(objCfgHttpMapping));
        List list = getServletName(objCfgHttpMapping);
        if (!list.isEmpty())
        {
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                String item = (String) iter.next();
                System.out.println("映射:" + item);
            }
        }
        else
        {
            System.out.println("没有映射http servlet");

        }

    }

    private static String getHost(HashMap objCfgHttpMapping)
    {
        // Returns null when the key is absent, which the banner then prints as "null".
        return (String) objCfgHttpMapping.get("server.connector.host");
    }

    private static String getPort(HashMap objCfgHttpMapping)
    {
        return (String) objCfgHttpMapping.get("server.connector.port");
    }

    /**
     * Collects each key starting with "http.servlet[" as "key,class", e.g.
     * "http.servlet[/search],<class name>"; the order follows HashMap iteration and is not fixed.
     */
    private static List getServletName(HashMap objCfgHttpMapping)
    {
        List list = new ArrayList();
        Set set = objCfgHttpMapping.keySet();
        Iterator iter = set.iterator();
        while (iter.hasNext())
        {
            String item = (String) iter.next();
            if (item.startsWith("http.servlet["))
            {
                list.add(item + "," + objCfgHttpMapping.get(item));
            }
        }
        return list;
    }
}
