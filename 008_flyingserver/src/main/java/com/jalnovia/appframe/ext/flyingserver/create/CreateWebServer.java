package com.jalnovia.appframe.ext.flyingserver.create;

import org.apache.commons.lang.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class CreateWebServer {

	/**
	 * Property keys that silent looks up in the loaded properties file.
	 */
	public static final String DOMAIN_PATH = "DOMAIN_PATH";
	public static final String DOMAIN_NAME = "DOMAIN_NAME";
	public static final String FLYINGSERVER_HOME = "FLYINGSERVER_HOME";
	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String JVM_ARGS = "JVM_ARGS";
	public static final String JAVA_OPTIONS = "JAVA_OPTIONS";
	public static final String BIND_PORT = "BIND_PORT";
	public static final String CONTEXT_PATH = "CONTEXT_PATH";
	public static final String COOKIE_NAME = "COOKIE_NAME";
	public static final String MIN_THREAD = "MIN_THREAD";
	public static final String MAX_THREAD = "MAX_THREAD";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";

	// One reader for all prompts of a run, so the lines it reads ahead are not lost; made by interactive.
	private static BufferedReader stdin;

	/**
	 * Loops on the shared reader until the answer is y or n, in either case. A blank line reprints
	 * the tip, while any other answer prints a hint and waits again without reprinting the tip.
	 */
	private static boolean isCreateServer(String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			if(StringUtils.isBlank(input)){
				System.out.print(tip);
				continue;
			}
			else if(input.equalsIgnoreCase("Y")){
				return true;
			}
			else if(input.equalsIgnoreCase("N")){
				return false;
			}
			else{
				System.out.print("Please answer yes or no.");
			}
		}

	}

	/**
	 * Shared prompt pattern: print the tip, read a line, then validate it. A CheckException prints
	 * its message and the tip and loops again. Any other Throwable prints "System error" and loops
	 * again without reprinting the tip.
	 */
	private static String getDomainPath(String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			try{
				checkDomainPath(input);
				System.out.println("domain path ["+input+"] check ok.");
				// The check trimmed only its own parameter, so trimming happens again here; "
				// /opt/srv " passes the check and is returned as "/opt/srv".
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}

	}

	/**
	 * Rules are tested in order, and the blank test comes first so trim is never called on null.
	 * The path must be absolute, must exist, must be a directory, and must hold a subdirectory
	 * whose name contains "-domain".
	 */
	private static void checkDomainPath(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}
		input = input.trim();
		File file = new File(input);
		if(!file.isAbsolute()){
			throw new CheckException("domain path ["+input+"] is not absolute path,please input...");
		}
		if(!file.exists()){
			throw new CheckException("domain path ["+input+"] is not exist,please input...");
		}
		if(!file.isDirectory()){
			throw new CheckException("domain path ["+input+"] is not directory,please input...");
		}
		// lastIndexOf matches "-domain" anywhere in the name, so "demo-domain" and
		// "demo-domain-old" both count. A plain file named "x-domain" does not count, because
		// isDirectory fails.
		boolean isExistSuffixDomain = false;
		File[] files = file.listFiles();
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory() && files[i].getName().lastIndexOf("-domain")!=-1){
				isExistSuffixDomain = true;
				break;
			}
		}
		if(!isExistSuffixDomain){
			throw new CheckException("domain path ["+input+"] is not *-domain subdiectory,please input...");
		}
	}

	/**
	 * domainPath arrives already trimmed, from getDomainPath or from silent, because it is joined
	 * directly into the directory path that is tested.
	 */
	private static String getDomainName(String domainPath,String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			try{
				checkDomainName(domainPath,input);
				System.out.println("domain path ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * A name is accepted when it is ASCII, has at least 3 chars, does not start with a digit, and
	 * <domainPath>/<name>-domain is an existing directory. For example, "demo" under /opt/srv
	 * tests /opt/srv/demo-domain, while "ab" fails on length.
	 */
	private static void checkDomainName(String domainPath,String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}

		input = input.trim();

		// multi-byte characters make the byte count differ from the char count
		char[] chars = input.toCharArray();
		// getBytes uses the platform default charset. Under UTF-8, "é" is 1 char but 2 bytes and
		// is rejected, while ASCII punctuation such as "_" still passes.
		byte[] bytes = input.getBytes();
		if(chars.length!=bytes.length){
			throw new CheckException("domain name["+input+"] not only ascii,number char,please input...");
		}

		if(chars.length<3){
			throw new CheckException("domain name["+input+"] length less 3 chars,please input...");
		}

		// Only a leading digit is rejected, so "_ab" is accepted.
		if(Character.isDigit(chars[0])){
			throw new CheckException("domain name["+input+"] must start with ascii,please input...");
		}

		File file = new File(domainPath+"/"+input+"-domain");
		if(!file.exists()){
			throw new CheckException("domain directory["+domainPath+"/"+input+"-domain"+"] is not exist,please input...");
		}
		if(!file.isDirectory()){
			throw new CheckException("domain directory["+domainPath+"/"+input+"-domain"+"] is not directory,please input...");
		}
	}

	/**
	 * Same prompt loop as getDomainPath, applied to the home directory that holds the templates.
	 */
	private static String getFlyingserverHome(String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			try{
				checkFlyingserverHome(input);
				System.out.println("flyingserver home ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * Requires an absolute, existing directory with an app subdirectory. The web/template files
	 * that createWebServer reads from this home are not tested here.
	 */
	private static void checkFlyingserverHome(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}
		input = input.trim();
		File file = new File(input);
		if(!file.isAbsolute()){
			throw new CheckException("flyingserver home ["+input+"] is not absolute path,please input...");
		}
		if(!file.exists()){
			throw new CheckException("flyingserver home ["+input+"] is not exist,please input...");
		}
		if(!file.isDirectory()){
			throw new CheckException("flyingserver home ["+input+"] is not directory,please input...");
		}

		file = new File(input+"/app");
		if(!file.exists()){
			throw new CheckException("flyingserver home ["+input+"/app] is not exist,please input...");
		}
		if(!file.isDirectory()){
			throw new CheckException("flyingserver home ["+input+"/app] is not directory,please input...");
		}

	}

	/**
	 * domainPath must be the validated domain path, because checkServerName looks for an existing
	 * start script under its bin directory.
	 */
	private static String getServerName(String domainPath,String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			try{
				checkServerName(domainPath,input);
				System.out.println("sevrer name ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * Uses the same character rules as checkDomainName. A name counts as taken only if
	 * <domainPath>/bin/start-<name>.sh exists, which is the start script createWebServer writes.
	 */
	private static void checkServerName(String domainPath,String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}

		input = input.trim();

		char[] chars = input.toCharArray();
		byte[] bytes = input.getBytes();
		if(chars.length!=bytes.length){
			throw new CheckException("server name["+input+"] not only ascii,number char,please input...");
		}

		if(chars.length<3){
			throw new CheckException("server name["+input+"] length less 3 chars,please input...");
		}

		if(Character.isDigit(chars[0])){
			throw new CheckException("server name["+input+"] must start with ascii,please input...");
		}

		File file = new File(domainPath+"/bin/start-"+input+".sh");
		if(file.exists()){
			throw new CheckException("server name["+input+"] is exist,please input...");
		}

	}

	/**
	 * Returns the port as trimmed text, because createWebServer inserts it into the template as a
	 * string.
	 */
	private static String getBindPort(String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = CreateUtil.readLine(br);
			try{
				checkBindPort(input);
				System.out.println("bind port ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * isNumeric accepts digits only, so signs, spaces and decimal points are rejected; "0" and
	 * "65535" are both in range.
	 */
	private static void checkBindPort(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}

		input = input.trim();

		if(StringUtils.isNumeric(input)){
			// Parsing as long lets "70000" reach the range test. A digit string longer than a
			// long, such as 20 nines, makes parseLong throw NumberFormatException, which the
			// prompt loop reports as a system error.
			long port = Long.parseLong(input);
			if(port<0 || port>65535){
				throw new CheckException("bind port["+input+"] is not 0-65535,please input...");
			}
		}
		else{
			throw new CheckException("bind port["+input+"] is not number,please input...");
		}

	}

	/**
	 * Reads straight from the shared reader. A blank line, or null at end of input, becomes the
	 * default, so an empty answer with default 30 returns "30".
	 */
	private static String getThreadSize(String tip,int defaultSize) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = br.readLine();
			try{
				if(!StringUtils.isBlank(input)){
					checkThreadSize(input);
				}
				else{
					input = String.valueOf(defaultSize);
				}
				System.out.println("thread size ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * The value is not trimmed here, so "40 " fails isNumeric. Any digit string is accepted,
	 * including "0", and min and max are not compared.
	 */
	private static void checkThreadSize(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}

		if(!StringUtils.isNumeric(input)){
			throw new CheckException("thread size["+input+"] not number ,please input...");
		}

	}

	/**
	 * One read with no check and no default. An empty line yields "", which later replaces the
	 * JAVA_OPTIONS placeholder with nothing.
	 */
	private static String getJavaOptions(String tip) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		String input = br.readLine();
		return input;
	}

	/**
	 * A blank answer returns defaultStr, the same text shown in the prompt.
	 */
	private static String getJvmArgs(String tip,String defaultStr) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		String input = br.readLine();
		if(StringUtils.isBlank(input)){
			return defaultStr;
		}
		return input;
	}

	/**
	 * The default is not passed through checkContextPath. A typed value is checked, then returned
	 * trimmed, so " /app" becomes "/app".
	 */
	private static String getContextPath(String tip,String defaultContextPath) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = br.readLine();
			try{
				if(StringUtils.isBlank(input)){
					input = defaultContextPath;
				}
				else{
					checkContextPath(input);
				}
				System.out.println("context path ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * Requires ASCII and a leading "/", tested after trimming; "/" alone passes.
	 */
	private static void checkContextPath(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}
		input = input.trim();

		char[] chars = input.toCharArray();
		byte[] bytes = input.getBytes();
		if(chars.length!=bytes.length){
			throw new CheckException("context path ["+input+"] not only ascii,number char,please input...");
		}

		if(!input.startsWith("/")){
			throw new CheckException("context path ["+input+"] must start with /,please input...");
		}

	}

	/**
	 * The default skips checkCookieName, but "JSESSIONID" would pass anyway, because it has
	 * exactly 10 characters.
	 */
	private static String getCookieName(String tip,String defaultCookieName) throws Exception {
		System.out.print(tip);
		BufferedReader br = stdin;
		while(true){
			String input = br.readLine();
			try{
				if(StringUtils.isBlank(input)){
					input = defaultCookieName;
				}
				else{
					checkCookieName(input);
				}
				System.out.println("cookie name ["+input+"] check ok.");
				return input.trim();
			}catch(Throwable ex){
				if(ex instanceof CheckException){
					System.out.println(((CheckException)ex).getMessage());
					System.out.print(tip);
				}
				else{
					System.out.println("System error:"+ex);
				}
			}
		}
	}

	/**
	 * Requires ASCII, at least 10 characters and no leading digit. "SESSIONID", with 9 characters,
	 * is rejected.
	 */
	private static void checkCookieName(String input) throws Exception {
		if(StringUtils.isBlank(input)){
			throw new CheckException("Input is empty,please input...");
		}

		input = input.trim();

		char[] chars = input.toCharArray();
		byte[] bytes = input.getBytes();
		if(chars.length!=bytes.length){
			throw new CheckException("cookie name["+input+"] not only ascii,number char,please input...");
		}

		if(chars.length<10){
			throw new CheckException("cookie name["+input+"] length less 10 chars,please input...");
		}

		if(Character.isDigit(chars[0])){
			throw new CheckException("server name["+input+"] must start with ascii,please input...");
		}

	}

	/**
	 * Steps run in this order: fill the server template in memory, create the conf and work
	 * directories, write server.xml, copy web.xml, write the start and stop scripts, then mark the
	 * scripts executable. Every template is read and written as GBK.
	 */
	private static void createWebServer(String domainPath,String domainName,String flyingserverHome,
			                            String serverName,String jvmArgs,String javaOptions,String bindPort,
			                            String contextPath,String cookieName,String minThread,String maxThread) throws Exception {
		// The date is read once, so the start and stop scripts get the same DATE value.
		String yymmdd = CreateUtil.getYYYY_MM_DD();

		String serverTemplate = CreateUtil.readFileToString(new File(flyingserverHome+"/web/template/webserver.xml"),"GBK");
		// StringUtils.replace substitutes every occurrence of each placeholder in the template.
		serverTemplate = StringUtils.replace(serverTemplate, "##${PORT}##", bindPort);
		serverTemplate = StringUtils.replace(serverTemplate, "##${CONTEXT_PATH}##", contextPath);
		serverTemplate = StringUtils.replace(serverTemplate, "##${MIN_THREAD}##", minThread);
		serverTemplate = StringUtils.replace(serverTemplate, "##${MAX_THREAD}##", maxThread);
		serverTemplate = StringUtils.replace(serverTemplate, "##${APP_PATH}##", domainPath+"/app");
		// For domain /opt/srv, name demo and server web1, WORK_PATH becomes
		// /opt/srv/demo-domain/web1/work, the directory created below.
		serverTemplate = StringUtils.replace(serverTemplate, "##${WORK_PATH}##", domainPath+"/"+domainName+"-domain/"+serverName+"/work");

		File confDir = new File(domainPath+"/"+domainName+"-domain"+"/"+serverName+"/conf");
		// mkdirs also returns false when the directory already exists, so a leftover server
		// directory ends the run with -2 before any file is written. If conf succeeds but work
		// fails, conf is left in place.
		if(!confDir.mkdirs()){
			System.out.println("mkdirs ["+domainPath+"/"+domainName+"-domain"+"/"+serverName+"/conf] failed");
			System.exit(-2);
		}

		File workDir = new File(domainPath+"/"+domainName+"-domain"+"/"+serverName+"/work");
		if(!workDir.mkdirs()){
			System.out.println("mkdirs ["+domainPath+"/"+domainName+"-domain"+"/"+serverName+"/work] failed");
			System.exit(-2);
		}

		// server.xml is written only after both directories exist.
		File serverTemplateFile = new File(domainPath+"/"+domainName+"-domain"+"/"+serverName+"/conf/server.xml");
		CreateUtil.writeStringToFile(serverTemplateFile, serverTemplate,"GBK");


		// web.xml is copied without any placeholder substitution.
		String webXml = CreateUtil.readFileToString(new File(flyingserverHome+"/web/template/web.xml"),"GBK");
		CreateUtil.writeStringToFile(new File(domainPath+"/"+domainName+"-domain"+"/"+serverName+"/conf/web.xml"), webXml,"GBK");


		String start = CreateUtil.readFileToString(new File(flyingserverHome+"/web/template/start-web-server.sh"),"GBK");
		start = StringUtils.replace(start, "##${DOMAIN_NAME}##",domainName);
		start = StringUtils.replace(start, "##${SERVER_NAME}##",serverName);
		start = StringUtils.replace(start, "##${DOMAIN_PATH}##",domainPath);
		start = StringUtils.replace(start, "##${FLYINGSERVER_HOME}##",flyingserverHome);
		start = StringUtils.replace(start, "##${JVM_ARGS}##",jvmArgs);
		start = StringUtils.replace(start, "##${JAVA_OPTIONS}##",javaOptions);
		start = StringUtils.replace(start, "##${COOKIE_NAME}##",cookieName);
		start = StringUtils.replace(start, "##${DATE}##",yymmdd);

		// This is the path that checkServerName tests, so a later run with the same server name is
		// rejected. The bin directory itself is not created here.
		File startFile = new File(domainPath+"/bin/start-"+serverName+".sh");
		CreateUtil.writeStringToFile(startFile, start,"GBK");

		// The stop script gets only SERVER_NAME and DATE.
		String stop = CreateUtil.readFileToString(new File(flyingserverHome+"/web/template/stop-web-server.sh"),"GBK");
		stop = StringUtils.replace(stop, "##${SERVER_NAME}##",serverName);
		stop = StringUtils.replace(stop, "##${DATE}##",yymmdd);

		File stopFile = new File(domainPath+"/bin/stop-"+serverName+".sh");
		CreateUtil.writeStringToFile(stopFile, stop,"GBK");

		// make the generated scripts executable on non-windows systems
		String system = System.getProperty("os.name");
		// Windows skips this step entirely. Linux uses /bin/sh, SunOS uses bash, and every other
		// system uses sh.
		if(system.toLowerCase().indexOf("windows") == -1){
			String shell = "sh";
			if(system.toLowerCase().indexOf("linux")!=-1){
				shell = "/bin/sh";
			}
			else if(system.toLowerCase().indexOf("sunos")!=-1){
				shell = "bash";
			}
			else if(system.toLowerCase().indexOf("hp-ux")!=-1){
				shell = "sh";
			}
			else{
				shell = "sh";
			}
			// single-quote the path so the shell takes it literally
			String quotedBinPath = "'"+StringUtils.replace(domainPath+"/bin", "'", "'\\''")+"'";
			// chmod covers every .sh file in bin, not only the two new scripts. exec starts the
			// process without waiting for it, so "done" may print before chmod finishes.
			String[] cmd = new String[]{shell,"-c","cd "+quotedBinPath+";chmod +x *.sh"};
			Runtime.getRuntime().exec(cmd);
		}

		System.out.println("Create server ["+serverName+"] done.");
	}

	/**
	 * Prompt order matters: the domain path comes first, because the domain-name and server-name
	 * checks both need it.
	 */
	private static void interactive() throws Exception {

		// This must be set before any prompt method runs, since they all read from it.
		stdin = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("Start create server...");

		// get Domain Path
		String domainPath = getDomainPath("Please input domain path:");

		// get Domain Name
		String domainName = getDomainName(domainPath,"Please input domain name:");

		// get FlyingServer Home
		String   flyingserverHome = getFlyingserverHome("Please input flyingserver home:");

		// get Server Name
		String serverName = getServerName(domainPath,"Please input server name:");

		// get Jvm Args
		String jvmArgs = getJvmArgs("Please input jvm args(-Xms256m -Xmx256m -XX:MaxPermSize=128m):","-Xms256m -Xmx256m -XX:MaxPermSize=128m");

		// get Java Options
		String javaOptions = getJavaOptions("Please input java options:");

		// get Bind Port
		String bindPort = getBindPort("Please input bind port:");

		// get Context Path
		String contextPath = getContextPath("Please input context path(default /):","/");

		// get Cookie Name
		String cookieName = getCookieName("Please input cookie name(default JSESSIONID):","JSESSIONID");

		// get MinThread
		String minThread = getThreadSize("Please input minSpareThreads(default 30):",30);

		// get MaxThread
		String maxThread = getThreadSize("Please input maxThreads(default 60):",60);

		System.out.println("==================================");
		System.out.println("domain path       = "+domainPath);
		System.out.println("domain name       = "+domainName);
		System.out.println("flyingserver home = "+flyingserverHome);
		System.out.println("server name       = "+serverName);
		System.out.println("jvm args          = "+jvmArgs);
		System.out.println("java options      = "+javaOptions);
		System.out.println("bind port         = "+bindPort);
		System.out.println("context path      = "+contextPath);
		System.out.println("cookie name       = "+cookieName);
		System.out.println("minSpareThreads   = "+minThread);
		System.out.println("maxThreads        = "+maxThread);
		System.out.println("==================================");

		// Answering n returns without creating any directory or file.
		boolean isCreateServer = isCreateServer("Is create server?(y/n)");
		if(!isCreateServer){
			return;
		}

		createWebServer(domainPath,domainName,flyingserverHome,serverName,
				        jvmArgs,javaOptions,bindPort,contextPath,cookieName,
				        minThread,maxThread);

	}

	/**
	 * No defaults apply here. JVM_ARGS and JAVA_OPTIONS must be non-blank, every other key must
	 * pass its check, no confirmation is asked, and the first CheckException propagates to main.
	 */
	private static void silent(Properties props) throws Exception {

		System.out.println("Start create server...");

		// The checks trim only their local copy, so path values are trimmed here; other values
		// reach createWebServer as read from the file.
		String domainPath = StringUtils.trim(props.getProperty(DOMAIN_PATH));
		checkDomainPath(domainPath);

		String domainName = StringUtils.trim(props.getProperty(DOMAIN_NAME));
		checkDomainName(domainPath,domainName);

		String flyingserverHome = StringUtils.trim(props.getProperty(FLYINGSERVER_HOME));
		checkFlyingserverHome(flyingserverHome);

		String serverName = StringUtils.trim(props.getProperty(SERVER_NAME));
		checkServerName(domainPath,serverName);

		String jvmArgs = props.getProperty(JVM_ARGS);
		if(StringUtils.isBlank(jvmArgs)){
			throw new CheckException("jvmArgs is empty,please set...");
		}

		String javaOptions = props.getProperty(JAVA_OPTIONS);
		if(StringUtils.isBlank(javaOptions)){
			throw new CheckException("javaOptions is empty,please set...");
		}

		String bindPort = props.getProperty(BIND_PORT);
		checkBindPort(bindPort);

		String contextPath = props.getProperty(CONTEXT_PATH);
		checkContextPath(contextPath);

		String cookieName = props.getProperty(COOKIE_NAME);
		checkCookieName(cookieName);

		String minThread = props.getProperty(MIN_THREAD);
		// Properties.load keeps trailing whitespace in values, so "MIN_THREAD=30 " fails the
		// digit-only check.
		checkThreadSize(minThread);

		String maxThread = props.getProperty(MAX_THREAD);
		checkThreadSize(maxThread);

		createWebServer(domainPath,domainName,flyingserverHome,
				        serverName,jvmArgs,javaOptions,bindPort,
				        contextPath,cookieName,minThread,maxThread);

	}

	/**
	 * Errors thrown in interactive mode are not caught here, so they propagate out of main.
	 */
	public static void main(String[] args) throws Exception {

		// No arguments selects interactive mode. Exactly two arguments, with "-silent" first in
		// any case, selects silent mode. Any other count prints a message and exits -2.
		if(args==null || args.length==0){
			interactive();
		}
		else if(args.length==2){
			if(args[0].equalsIgnoreCase("-silent")){
				File file = new File(args[1]);
				if(!file.exists()){
					System.out.println("File ["+args[1]+"] is not exist.");
					System.exit(-2);
				}
				else{
					// Properties.load on a byte stream reads the file as ISO-8859-1. The finally
					// block closes the stream even if loading fails.
					FileInputStream inputStream = new FileInputStream(args[1]);
					Properties props = new Properties();
					try{
						props.load(inputStream);
					}finally{
						inputStream.close();
					}
					try{
						silent(props);
					}catch(Exception ex){
						// Errors in silent mode are printed, and main then exits with -2.
						if(ex instanceof CheckException){
							System.out.println(((CheckException)ex).getMessage());
						}
						else{
							System.out.println("System error:"+ex);
						}
						System.exit(-2);
					}
				}
			}
			else{
				System.out.println("Parameters that can not be identified");
				System.exit(-2);
			}
		}
		else{
			System.out.println("Parameters that can not be identified");
			System.exit(-2);
		}
	}


}
