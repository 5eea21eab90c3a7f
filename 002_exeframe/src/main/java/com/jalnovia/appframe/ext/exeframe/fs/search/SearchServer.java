/*
 * Checks a full-text search configuration map and starts a search endpoint from it. createServer
 * stores the map in the shared static MAP, which getMap reads back. It then checks that each
 * module listed under "module.list" has an existing index directory. Finally it picks a transport
 * from the "search.locator" prefix: "flying" registers SearchImpl as the ISearch implementation
 * through RemoteFrameWork, "http" turns the locator into Jetty connector settings served by
 * SearchServlet at /search, and any other prefix throws.
 */
package com.jalnovia.appframe.ext.exeframe.fs.search;

import com.jalnovia.appframe.ext.exeframe.fs.apis.impl.SearchImpl;
import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.ISearch;
import com.jalnovia.appframe.ext.exeframe.fs.apis.servlet.SearchServlet;
import com.jalnovia.appframe.ext.exeframe.fs.util.FsUtil;
import com.jalnovia.appframe.ext.exeframe.http.server.JettyServer;
import com.jalnovia.appframe.ext.exeframe.remote.RemoteFrameWork;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class SearchServer
{

    /**
     * Replaced at the very start of createServer, before any check, so a call that later throws
     * still leaves its map here.
     */
    public static HashMap MAP = null;

    public static HashMap getMap()
    {
        return MAP;
    }

    public static void createServer(String fsCode, HashMap map) throws Exception
    {

        SearchServer.MAP = map;
        // 配置测试 索引目录不存在，则抛出异常
        String modules = FsUtil.getString(map, "module.list", true);
        // StringUtils.split drops empty tokens, so "a,,b" yields two modules, and each name is
        // trimmed before building a key such as "a.index.storePath".
        String[] m = StringUtils.split(modules, ",");
        for (int i = 0; i < m.length; i++)
        {
            String realPath = FsUtil.getString(map, m[i].trim() + ".index.storePath", true);
            File realFile = new File(realPath);
            // The existence test comes first so the two messages tell a missing path apart from
            // one that is a plain file.
            if (!realFile.exists())
            {
                throw new Exception("目录:" + realPath + "不存在");
            }
            if (!realFile.isDirectory())
            {
                throw new Exception("目录:" + realPath + "是文件");
            }
        }

        String locator = FsUtil.getString(map, "search.locator", true);
        if (locator.startsWith("flying"))
        {
            CfgRemote remote = new CfgRemote();
            remote.setRemoteLocator(locator.trim());
            CfgRemoteHandler[] handler = new CfgRemoteHandler[1];
            handler[0] = new CfgRemoteHandler();
            handler[0].setInterfaceClassName(ISearch.class.getName());
            handler[0].setImplClassName(SearchImpl.class.getName());
            RemoteFrameWork.startByFlying(remote, handler);
        }
        else if (locator.startsWith("http"))
        {
            // locator 形如 http://host:port?key=value&key=value
            String tmp = StringUtils.substringAfter(locator, "http://");

            String host = StringUtils.substringBefore(tmp, ":");
            tmp = StringUtils.substringAfter(locator, "http://" + host + ":");
            String port = StringUtils.substringBefore(tmp, "?");
            // With no "?", substringAfter returns "", the split gives an empty array and no extra
            // settings are added.
            tmp = StringUtils.substringAfter(locator, "?");

            HashMap tmpMap = new HashMap();
            tmpMap.put("server.connector.host", host.trim());
            tmpMap.put("server.connector.port", port.trim());
            String[] split = StringUtils.split(tmp, "&");
            for (int i = 0; i < split.length; i++)
            {
                String[] str = StringUtils.split(split[i], "=");
                // Known short names are renamed to the server.* keys JettyServer reads; any other
                // name is copied under its own name.
                if (str[0].equalsIgnoreCase("acceptors"))
                {
                    tmpMap.put("server.connector.acceptors", str[1]);
                }
                else if (str[0].equalsIgnoreCase("reuseAddress"))
                {
                    tmpMap.put("server.connector.reuseAddress", str[1]);
                }
                else if (str[0].equalsIgnoreCase("minThreads"))
                {
                    tmpMap.put("server.thread.minThreads", str[1]);
                }
                else if (str[0].equalsIgnoreCase("maxThreads"))
                {
                    tmpMap.put("server.thread.maxThreads", str[1]);
                }
                else if (str[0].equalsIgnoreCase("context.path"))
                {
                    tmpMap.put("server.context.path", str[1]);
                }
                else if (str[0].equalsIgnoreCase("context.session"))
                {
                    tmpMap.put("server.context.session", str[1]);
                }
                else
                {
                    tmpMap.put(str[0], str[1]);
                }
            }
            // Uses the same "http.servlet[path]" key form that HttpFrameWork lists as servlet
            // mappings, binding SearchServlet to /search.
            tmpMap.put("http.servlet[/search]", SearchServlet.class.getName());
            JettyServer.startServer(fsCode, tmpMap);
            System.out.println("启动HttpServer:" + locator);
        }
        else
        {
            throw new Exception("无法识别的启动类型:" + locator);
        }
    }
}
