/*
 * Command-line entry point that chooses which Jetty message servers to start. With no arguments it
 * starts all of them; with two arguments it starts either a group or a single server, named by the
 * second argument.
 */
package com.jalnovia.appframe.ext.exeframe.msg;

import com.jalnovia.appframe.ext.exeframe.msg.server.JettyServer;

public class MsgFrameWork {
	public static final String SERVER_START_ALL = "A";
	public static final String SERVER_START_GROUP = "G";
	public static final String SERVER_START_SERVER = "S";

	public MsgFrameWork() {
	}

	/**
	 * msg框架启动入口类
	 * 
	 * @param args 无参数 :启动所有，args[0] G args[1] group代码 :启动GROUP群，args[0] S args[1] server代码
	 *                : :按serverCode启动
	 */
	public static void main(String[] args) throws Exception {
		String startTypeCode = SERVER_START_ALL;
		String startCode = "";
		// Only zero or two arguments are accepted. Any other count prints the usage text and exits
		// with status -1.
		if (args == null || args.length == 0 || args.length == 2) {

		} else {
			System.out.println("msg 框架传入参数不正确，格式：[ 启动类型G或S group或server代码 ]");
			System.exit(-1);
		}

		if (args != null && args.length == 2) {
			// The type letter is matched ignoring case, so the arguments "g 10" start group "10".
			// Any letter other than G or S exits with -1.
			if (args[0].equalsIgnoreCase(SERVER_START_GROUP)) {
				startTypeCode = SERVER_START_GROUP;
				startCode = args[1];
			} else if (args[0].equalsIgnoreCase(SERVER_START_SERVER)) {
				startTypeCode = SERVER_START_SERVER;
				startCode = args[1];
			} else {
				System.out.println("msg 框架传入参数不正确，启动类型为G或S");
				System.exit(-1);
			}
		}

		if (startTypeCode.equalsIgnoreCase(SERVER_START_ALL)) {
			JettyServer.startAllServers();
		} else if (startTypeCode.equalsIgnoreCase(SERVER_START_GROUP)) {
			JettyServer.startServerGroup(startCode);
		} else if (startTypeCode.equalsIgnoreCase(SERVER_START_SERVER)) {
			JettyServer.startServer(startCode);
		}
	}
}
