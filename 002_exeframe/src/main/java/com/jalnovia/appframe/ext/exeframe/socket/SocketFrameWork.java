/*
 * Starts one QuickServer for each socket code named on the command line. A static block first
 * creates the configuration query from the class name that Configure gives, and every later
 * lookup, here and in the handlers, goes through that shared QUERY_INSTANCE. startServer checks
 * that the code has both a configuration and a business class, builds the server from the
 * configuration and names it after the code. AdvanceBinaryHandler later reads that name to learn
 * which code a packet belongs to.
 */
package com.jalnovia.appframe.ext.exeframe.socket;

import com.jalnovia.appframe.ext.exeframe.socket.query.Configure;
import com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery;

import org.apache.commons.lang.StringUtils;
import org.quickserver.net.server.QuickServer;

/**
 * socket框架,起到服务器的作用: 每个socket编码启动一个socket服务器,服务器名即编码.
 */
public class SocketFrameWork {

    /**
     * 配置查询实现,类名取自socket/socket.properties的socket.query.classname.
     */
    public static ISocketQuery QUERY_INSTANCE = null;

    static {
        try {
            QUERY_INSTANCE = (ISocketQuery) Class.forName(Configure.getQueryClassName()).newInstance();
        } catch (Throwable ex) {
            throw new RuntimeException("创建socket配置查询类失败", ex);
        }
    }

    /**
     * 按编码的配置启动socket服务器,配置中的处理器再按编码取业务实现类.
     */
    public static QuickServer startServer(String code) throws Exception {
        String config = QUERY_INSTANCE.getSocketConfig(code);
        if (StringUtils.isBlank(config)) {
            throw new Exception("根据socket编码:" + code + ",无法获得对应的socket配置");
        }
        // Only checks that a class name is present; AbstractCommandHandler loads the class itself
        // when the first packet arrives.
        if (StringUtils.isBlank(QUERY_INSTANCE.getBusinessClass(code))) {
            throw new Exception("根据socket编码:" + code + ",无法获得对应的业务实现类");
        }
        QuickServer server = new QuickServer(config);
        server.setName(code);
        server.startServer();
        return server;
    }

    public static void main(String[] args) throws Exception {
        if (args == null || args.length < 1) {
            System.out.println("socket框架至少传入1个参数[ socket编码 ... ]");
            System.exit(-1);
        }
        for (int i = 0; i < args.length; i++) {
            QuickServer server = startServer(args[i].trim());
            System.out.println("socket服务器启动完成,编码:" + server.getName() + ",端口:" + server.getPort());
        }
    }
}
